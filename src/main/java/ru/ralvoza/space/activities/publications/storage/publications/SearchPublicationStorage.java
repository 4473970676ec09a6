/*
 * Runs a publication search for the query held in searchQuery. The first page is requested with a
 * null cursor and later pages with the last publication id. The response is shared so that the
 * list is reset and the page handed to the base loader from one request. The query can be saved
 * and restored through a bundle under a single key. Updating an item only copies its hidden state
 * onto the stored item with the same id.
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import android.os.Bundle;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.storage.base.BasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.ISearchPublicationStorage;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.PublicationListResponse;
import ru.ralvoza.space.utilities.CollectionUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SearchPublicationStorage extends BasePublicationStorage
        implements ISearchPublicationStorage {

    /**
     * Bundle key used by both getParameters and loadAllWithParams.
     */
    private static final String QUERY = "QUERY";

    /**
     * Null until the first search or restore; both the first request and paging read it.
     */
    private String searchQuery;

    public SearchPublicationStorage() {
    }

    @Override
    public void loadPublications() {
        // The response clears the list before the first page is added.
        ConnectableObservable<PublicationListResponse> obs = startSearch().publish();
        // The error handler only logs, so a failed search does not throw from this subscriber.
        obs.subscribe(
                listResponse -> {
                    resetList();
                },
                error -> Timber.d(error, "SearchPublications"));

        startLoadAll(obs.autoConnect());
    }

    @Override
    public void searchPublications(String searchQuery) {
        // The list is cleared here only when a different query replaces an earlier one. A first query,
        // or a repeat of the same one, keeps the current list until the response replaces it.
        if (this.searchQuery != null && !this.searchQuery.equals(searchQuery)) {
            resetList();
        }

        this.searchQuery = searchQuery;
        loadPublications();
    }

    @Override
    protected Observable<PublicationListResponse> loadMorePublications(String lastPublicationId) {
        return RestClient.getPublicationService()
                .searchPublications(searchQuery, lastPublicationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void updatePublicationViewItem(PublicationViewItem viewItem) {
        // A null item or an id not in the list is ignored; no item is added or replaced.
        if (viewItem == null){
            return;
        }
        // The first stored item whose id equals the incoming one is the match.
        PublicationViewItem foundItemById = CollectionUtils.findItemBy(getPublications(),
                publicationViewItem -> publicationViewItem.getId().equals(viewItem.getId()));
        if (foundItemById == null) {
            return;
        }

        // Only the hidden state is copied; every other field of the stored item stays as it was.
        foundItemById.setHiddenPublicationView(viewItem.getHiddenPublicationView());
    }

    @Override
    public void loadAllWithParams(Bundle params) {
        cancelLoad();
        // The query is replaced after cancelLoad, so the cancelled request and the new one use
        // different values.
        searchQuery = params.getString(QUERY);
        loadPublications();
    }

    @Override
    public Bundle getParameters() {
        // A new bundle each time; a null query is stored as null under the key.
        Bundle bundle = new Bundle();
        bundle.putString(QUERY, searchQuery);
        return bundle;
    }

    private Observable<PublicationListResponse> startSearch() {
        // Same call as loadMorePublications with a null cursor, starting the results from the
        // beginning.
        return RestClient.getPublicationService()
                .searchPublications(searchQuery, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
