/*
 * Adapts the user publication storage for a company feed. Every item has its top image turned off.
 * When the inherited userId is not the author of a publication, that item's last comment is
 * updated for that user. The same rule runs when a page is transformed and when a single item is
 * updated.
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.transformers.CommentTransformer;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationTransformer;
import ru.ralvoza.space.network.responses.Publication;
import ru.ralvoza.space.utilities.ParcelableUtils;

public class CompanyPublicationStorage extends UserPublicationStorage {

    @Override
    protected List<PublicationViewItem> transform(List<Publication> publications) {
        return PublicationTransformer.transformWithItemPostProcessing(publications, publicationViewItem -> {
            publicationViewItem.setNeedTopImage(false);
            // Authored items return early here, so only their top-image flag changes.
            if (PublicationTransformer.isUserAuthorOfPublication(userId, publicationViewItem)) {
                return;
            }
            CommentTransformer.updateLastComment(publicationViewItem, userId);
        });
    }

    @Override
    public void updatePublicationViewItem(PublicationViewItem viewItem) {
        // The update works on a deep copy, so the caller's item keeps its own flags and last
        // comment; only the adjusted copy reaches the parent's update.
        PublicationViewItem copy = ParcelableUtils.immediateDeepCopy(viewItem, PublicationViewItem.class);
        copy.setNeedTopImage(false);

        if (!PublicationTransformer.isUserAuthorOfPublication(userId, copy)) {
            CommentTransformer.updateLastComment(copy, userId);
        }

        super.updatePublicationViewItem(copy);
    }

}
