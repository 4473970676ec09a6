/*
 * Loads the new-publications feed. The first request sends the list of ids from the
 * NewPostsLookedStorage singleton. A later page ignores the last publication id and sends a list
 * holding only 0. The response is shared so that one subscriber resets the list and the base
 * loader receives the same page. Items are transformed without any per-item changes.
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationTransformer;
import ru.ralvoza.space.activities.publications.storage.NewPostsLookedStorage;
import ru.ralvoza.space.activities.publications.storage.base.BasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.Publication;
import ru.ralvoza.space.network.responses.PublicationListResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class NewPublicationStorage extends BasePublicationStorage
        implements IBasePublicationStorage {

    public NewPublicationStorage() {
    }

    @Override
    public void loadPublications() {
        // publish plus autoConnect makes a single request serve both the reset subscriber and
        // startLoadAll; the error handler only logs.
        ConnectableObservable<PublicationListResponse> loadAllObs = loadAll().publish();
        loadAllObs.subscribe(
                answer -> resetList(),
                error -> Timber.d(error, "LoadAllPublications"));

        startLoadAll(loadAllObs.autoConnect());
    }

    private Observable<PublicationListResponse> loadAll() {
        // The ids are read at the moment the request is built, so ids added after this call are
        // not sent with it.
        List<Integer> ids = NewPostsLookedStorage.getInstance().getIds();
        return RestClient.getPublicationService()
                .getNewPublications(ids)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected Observable<PublicationListResponse> loadMorePublications(String lastPublicationId) {
        // lastPublicationId is not used; the request carries a one-element list containing 0.
        LinkedList<Integer> ids = new LinkedList<>();
        // TODO: переделать
        ids.push(0);
        return RestClient.getPublicationService()
                .getNewPublications(ids)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void loadAllWithParams(Bundle params) {
        // The bundle is ignored; the current load is cancelled before a new one reads the ids
        // again.
        cancelLoad();
        loadPublications();
    }

    @Override
    protected List<PublicationViewItem> transform(List<Publication> publications) {
        // Plain transformation with no post-processing of items.
        return PublicationTransformer.transform(publications);
    }

    @Override
    public Bundle getParameters() {
        return null;
    }

}
