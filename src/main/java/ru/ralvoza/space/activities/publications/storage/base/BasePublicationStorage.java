/*
 * Binds the generic list logic to PublicationListResponse pages of Publication items: the
 * next-page link and the items are read directly from each response, and conversion goes through
 * PublicationTransformer. Subclasses still supply the network requests, including
 * loadMorePublications.
 */
package ru.ralvoza.space.activities.publications.storage.base;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationTransformer;
import ru.ralvoza.space.network.responses.Publication;
import ru.ralvoza.space.network.responses.PublicationListResponse;

/***
 * Хранилище списка публикаций
 */
public abstract class BasePublicationStorage
        extends BaseGenericPublication<PublicationListResponse, Publication> {

    @Override
    protected String extractLoadMore(PublicationListResponse publicationListResponse) {
        return publicationListResponse.getLoadMoreUrl();
    }

    @Override
    protected List<Publication> extractItems(PublicationListResponse publicationListResponse) {
        return publicationListResponse.getPublications();
    }

    @Override
    protected List<PublicationViewItem> transform(List<Publication> response) {
        return PublicationTransformer.transform(response);
    }

}
