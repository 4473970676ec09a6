/*
 * Loads the publication list through loadAll and, when that request fails, falls back to the copy
 * cached under getStorageCacheId. Each path publishes its source so that a side subscriber can
 * clear the in-memory list and store every received response in the cache, while the same stream
 * goes to startLoadAll for conversion and display. The with-cache variant also races a delayed
 * cache read against the network.
 */
package ru.ralvoza.space.activities.publications.storage.base;

import java.util.concurrent.TimeUnit;

import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.network.responses.PublicationListResponse;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public abstract class BaseCachedPublicationStorage extends BasePublicationStorage {

    @Override
    public void loadPublications() {
        Timber.d("start loadPublications");

        // On failure the cached list is emitted instead; if the cache is empty, cacheObservable
        // completes with no item and the original error is passed on.
        ConnectableObservable<PublicationListResponse> observable = loadAll()
                .onErrorResumeNext(throwable -> cacheObservable().switchIfEmpty(Observable.error(throwable)))
                .publish();
        // This subscriber is attached before startLoadAll subscribes, and a published stream
        // serves subscribers in that order, so resetList runs before the transform that sets
        // loadMoreUrl and cannot null the new link.
        observable.subscribe(publicationListResponse -> {
            resetList();
            CacheController.instance().savePublicationList(getStorageCacheId(), publicationListResponse);
        }, throwable -> Timber.d(throwable, "LoadAllPublications"));

        startLoadAll(observable.autoConnect());
    }

    protected boolean hasPublicationsWithCacheInternal() {
        return CacheController.instance().hasCachedPublications(getStorageCacheId());
    }

    protected void loadPublicationsWithCacheInternal() {
        Timber.d("start loadPublicationsWithCache");

        ConnectableObservable<PublicationListResponse> cachedObs = loadAll()
                .onErrorResumeNext(throwable -> cacheObservable().switchIfEmpty(Observable.error(throwable)))
                .publish();
        cachedObs.subscribe(publicationListResponse -> {
            resetList();
            CacheController.instance().savePublicationList(getStorageCacheId(), publicationListResponse);
        }, throwable -> Timber.d(throwable, "LoadAllPublicationsWithCache"));

        // the cached list is emitted after a delay unless the network response arrives first
        Observable<PublicationListResponse> cacheLoadObs = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.newThread())
                .flatMap(aLong -> cacheObservable())
                .takeUntil(cachedObs);

        // With a network answer at one second, only that list is appended; with one at five
        // seconds, the cached list is appended at three, then resetList clears it and the network
        // list takes its place.
        Observable<PublicationListResponse> mergeObs = Observable.merge(cachedObs.autoConnect(), cacheLoadObs)
                .observeOn(AndroidSchedulers.mainThread());

        startLoadAll(mergeObs);
    }

    /**
     * An empty cache completes with no item, which lets switchIfEmpty detect it; a read that
     * throws removes the stored entry and reports the exception.
     */
    private Observable<PublicationListResponse> cacheObservable() {
        return Observable.create(subscriber -> {
            try {
                PublicationListResponse publicationListResponse = CacheController.instance().loadPublicationList(getStorageCacheId());
                if (publicationListResponse != null) {
                    subscriber.onNext(publicationListResponse);
                }
            } catch (Exception e) {
                Timber.d(e);
                CacheController.instance().removePublicationList(getStorageCacheId());
                subscriber.onError(e);
            }

            subscriber.onCompleted();
        }, Emitter.BackpressureMode.NONE);
    }

    protected abstract String getStorageCacheId();

    protected abstract Observable<PublicationListResponse> loadAll();

}
