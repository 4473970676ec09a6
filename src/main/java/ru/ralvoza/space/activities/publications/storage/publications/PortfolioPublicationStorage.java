/*
 * Reuses the topic storage's loading and only turns off the top image on every item, both in
 * transformed pages and in single-item updates.
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationTransformer;
import ru.ralvoza.space.network.responses.Publication;
import ru.ralvoza.space.utilities.ParcelableUtils;

public class PortfolioPublicationStorage extends TopicPublicationStorage {

    @Override
    protected List<PublicationViewItem> transform(List<Publication> publications) {
        return PublicationTransformer.transformWithItemPostProcessing(publications, item -> item.setNeedTopImage(false));
    }

    @Override
    public void updatePublicationViewItem(PublicationViewItem viewItem) {
        // The flag is set on a deep copy, so the caller's item keeps its own value.
        PublicationViewItem copy = ParcelableUtils.immediateDeepCopy(viewItem, PublicationViewItem.class);
        copy.setNeedTopImage(false);
        super.updatePublicationViewItem(copy);
    }
}
