/*
 * Maps attached-link and poll-link responses to view items field by field, returning null for a
 * null source. The list overload converts each poll link and tags it with the parent publication
 * id.
 */
package ru.ralvoza.space.activities.publications.list.transformers;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.AttachedLinkViewItem;
import ru.ralvoza.space.activities.publications.list.model.PollLinkItemView;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.network.responses.AttachedLink;
import ru.ralvoza.space.network.responses.PollLink;

public class AttachedLinkTransformer {

    public static AttachedLinkViewItem transform(final AttachedLink source) {
        if (source == null) {
            return null;
        }
        final AttachedLinkViewItem viewItem = new AttachedLinkViewItem();
        viewItem.setDescription(source.getDescription());
        viewItem.setImageUrl(source.getImageUrl());
        viewItem.setTitle(source.getTitle());
        viewItem.setUrl(source.getUrl());
        viewItem.setVideoUrl(source.getVideoUrl());
        return viewItem;
    }

    public static PollLinkItemView transform(final PollLink pollLink) {
        if (pollLink == null) {
            return null;
        }
        final PollLinkItemView viewItem = new PollLinkItemView();
        // The poll link item carries only the URL, which is assigned straight to its field.
        viewItem.url = pollLink.getUrl();
        return viewItem;
    }

    public static List<PollLinkItemView> transform(List<PollLink> list, PublicationViewItem parent) {
        final List<PollLinkItemView> result = new ArrayList<>();
        // A null list returns a new empty, mutable list.
        if (list == null) return result;
        for (PollLink link : list) {
            final PollLinkItemView item = transform(link);
            // Every poll item gets the same parent publication id, so parent must be non-null
            // whenever the list has entries.
            item.setParentPublicationId(parent.getId());
            result.add(item);
        }
        return result;
    }


}
