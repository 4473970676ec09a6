/*
 * Loads the saved-publications list, starting with a null cursor and then paging by the last
 * publication id. Each first-page response is shared so that one subscriber resets the list and
 * the base loader receives the same page. The storage takes no parameters, so getParameters is
 * null and loadAllWithParams only restarts the load.
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import android.os.Bundle;

import ru.ralvoza.space.activities.publications.storage.base.BasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.PublicationListResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SavedPublicationStorage extends BasePublicationStorage
        implements IBasePublicationStorage {

    public SavedPublicationStorage() {
    }

    @Override
    public void loadPublications() {
        // publish lets one request serve both the reset subscriber and startLoadAll, and
        // autoConnect starts it only when startLoadAll subscribes; errors are only logged.
        ConnectableObservable<PublicationListResponse> loadAllObs = loadAll().publish();
        loadAllObs.subscribe(
                answer -> resetList(),
                error -> Timber.d(error, "LoadAllPublications"));

        startLoadAll(loadAllObs.autoConnect());
    }

    private Observable<PublicationListResponse> loadAll() {
        // The null cursor requests the list from its start.
        return RestClient.getPublicationService()
                .getSavedPublications(null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected Observable<PublicationListResponse> loadMorePublications(String lastPublicationId) {
        // Pages after the first pass the id of the last publication held.
        return RestClient.getPublicationService()
                .getSavedPublications(lastPublicationId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void loadAllWithParams(Bundle params) {
        // The bundle is ignored; the earlier load is cancelled first.
        cancelLoad();
        loadPublications();
    }

    @Override
    public Bundle getParameters() {
        return null;
    }

}
