/*
 * Publication storage fed by a stories provider. Each StoriesListResponse is reduced to a
 * load-more url and a list of StoryItemResponse, turned into view items by PublicationTransformer,
 * and kept in the base class list. The constructor subscribes to the provider's current stories,
 * so emissions from the provider refill the list even without a call to loadPublications.
 * loadPublications reuses the provider's stories when it already has some and requests them
 * otherwise. Items are matched by navigation id, not by numeric id.
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationTransformer;
import ru.ralvoza.space.activities.publications.storage.base.BaseGenericPublication;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IStoriesPublicationStorage;
import ru.ralvoza.space.activities.stories.service.IStoriesProvider;
import ru.ralvoza.space.network.responses.StoriesListResponse;
import ru.ralvoza.space.network.responses.StoryItemResponse;
import ru.ralvoza.space.utilities.CollectionUtils;

import rx.Observable;
import rx.observables.ConnectableObservable;

import timber.log.Timber;

public class StoriesPublicationStorage extends BaseGenericPublication<StoriesListResponse, StoryItemResponse>
        implements IStoriesPublicationStorage {

    private IStoriesProvider storiesProvider;

    public StoriesPublicationStorage(IStoriesProvider storiesProvider) {
        this.storiesProvider = storiesProvider;

        // Fires for every emission of the provider's current stories. A non-empty story list
        // clears the list before its items are appended. An empty or missing one leaves the
        // existing items in place, but the load-more url is still overwritten.
        this.storiesProvider.getCurrentStories().subscribe(stories -> {
            if (!CollectionUtils.isEmpty(stories.getStoriesList())) {
                resetList();
            }

            setLoadMoreUrl(extractLoadMore(stories));
            getPublications().addAll(transform(extractItems(stories)));
        }, error -> Timber.d("Error get stories"));
    }

    @Override
    public void updatePublicationViewItem(PublicationViewItem publicationViewItem) {
        if (publicationViewItem == null) {
            return;
        }

        // The item is swapped at the same index so positions stay stable. An item whose navigation
        // id is not present is ignored, not appended.
        int index = CollectionUtils.findItemIndexBy(getPublications(),
                next -> TextUtils.equals(next.getNavigationId(), publicationViewItem.getNavigationId()));

        if (index == -1) {
            return;
        }
        getPublications().remove(index);
        getPublications().add(index, publicationViewItem);
    }

    @Override
    public int getPositionById(PublicationViewItem publicationViewItem) {
        if (publicationViewItem == null) {
            return -1;
        }

        // TextUtils.equals treats two null navigation ids as equal, so a null navigation id
        // matches the first stored item that also has none.
        return CollectionUtils.findItemIndexBy(getPublications(),
                next -> TextUtils.equals(next.getNavigationId(), publicationViewItem.getNavigationId()));
    }

    @Override
    public void loadPublications() {
        // publish shares one upstream between the list-clearing subscriber and the one that
        // startLoadAll attaches. autoConnect starts the source only when the observable passed to
        // startLoadAll gets its first subscriber, so the clearing subscriber is already attached
        // before any response arrives.
        ConnectableObservable<StoriesListResponse>
                storiesObservable = loadAll().publish();

        storiesObservable.subscribe(publicationListResponse -> {
            // Clears only for a non-empty response, so an empty reload keeps the items already
            // shown.
            if (!CollectionUtils.isEmpty(publicationListResponse.getStoriesList())) {
                resetList();
            }
        }, error -> Timber.d(error, "LoadAllPublications"));

        startLoadAll(storiesObservable.autoConnect());
    }

    @Override
    public void loadAllWithParams(Bundle params) {
        // The running load is cancelled first. The bundle is ignored because stories take no
        // parameters, which is also why getParameters returns null.
        cancelLoad();
        loadPublications();
    }

    @Override
    public Bundle getParameters() {
        return null;
    }

    private Observable<StoriesListResponse> loadAll() {
        // Uses the provider's existing stories when hasStories is true, and a full request
        // otherwise.
        return storiesProvider.hasStories()
                ? storiesProvider.getCurrentStories()
                : storiesProvider.requestAll();
    }

    @Override
    protected String extractLoadMore(StoriesListResponse response) {
        return response.getLoadMore();
    }

    @Override
    protected List<StoryItemResponse> extractItems(StoriesListResponse response) {
        return response.getStoriesList();
    }

    @Override
    protected List<PublicationViewItem> transform(List<StoryItemResponse> list) {
        return PublicationTransformer.transformStories(list);
    }

    @Override
    protected Observable<StoriesListResponse> loadMorePublications(String url) {
        // Paging goes through the provider with the url taken from extractLoadMore.
        return storiesProvider.loadMore(url);
    }
}
