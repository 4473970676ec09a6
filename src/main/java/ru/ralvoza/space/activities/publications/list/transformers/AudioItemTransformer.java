/*
 * Builds an audio view item from a publication's speech info, linking it to the publication by id
 * and copying the speech URL, the title and the publication author; a missing publication or
 * missing speech info gives null.
 */
package ru.ralvoza.space.activities.publications.list.transformers;

import ru.ralvoza.space.activities.publications.list.model.AudioPublicationViewItem;
import ru.ralvoza.space.network.responses.Publication;

public class AudioItemTransformer {
    public static AudioPublicationViewItem transformAudioPublication(final Publication source) {
        if (source == null || source.getSpeechInfo() == null)
            return null;

        final AudioPublicationViewItem audioViewItem = new AudioPublicationViewItem();
        audioViewItem.setParentPublicationId(source.getId());
        audioViewItem.setAudioUrl(source.getSpeechInfo().getSpeechUrl());
        audioViewItem.setTitle(source.getSpeechInfo().getSpeechTitle());
        audioViewItem.setPublicationAuthor(source.getAuthor());

        return audioViewItem;
    }
}
