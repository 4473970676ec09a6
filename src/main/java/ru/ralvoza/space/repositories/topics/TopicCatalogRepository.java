/*
 * Keeps the topic catalog in a BehaviorSubject that replays the latest list to each new
 * subscriber. An update first emits the cached catalog, then fetches from the network, saving a
 * good response to the cache, and pushes every result into the subject on the main thread.
 * Subscribing through getTopicsCatalogSubject starts an update when the subject holds nothing yet.
 * clear cancels any running update and deletes the cached copy.
 */
package ru.ralvoza.space.repositories.topics;

import java.util.List;

import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.TopicCatalog;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class TopicCatalogRepository implements ITopicCatalogRepository {

    /**
     * Handle of the running update; it is cancelled before a new update starts and after the
     * current one completes or fails.
     */
    private Subscription updateSubscription;
    private BehaviorSubject<List<TopicCatalog>> topicsSubject = BehaviorSubject.create();

    @Override
    public void beginUpdate() {
        // Cancelling first leaves one update feeding the subject; if two subscribers arrive before
        // the first value, each starts an update and the second replaces the first.
        Utils.unsubscribe(updateSubscription);
        // Network update falls back to the cached catalog on error
        Observable<List<TopicCatalog>> updateTopics = update()
                .onErrorReturn(throwable -> {
                    // With a cached catalog present, subscribers see the cached list twice: once
                    // from the first concat stage and again from this fallback.
                    if (CacheController.instance().hasCachedTopicsCatalog()) {
                        return CacheController.instance().loadTopicsCatalog();
                    } else {
                        // With no cached catalog the error reaches the subject's current
                        // subscribers, and later subscribers get a fresh subject.
                        throw new RuntimeException(throwable);
                    }
                }).subscribeOn(Schedulers.io());

        // concat finishes the cache load before it subscribes to the network stage; if the cache
        // load throws, the network stage never runs and the error handler below takes over.
        updateSubscription = Observable.concat(
                Observable.fromCallable(() -> CacheController.instance().loadTopicsCatalog()).subscribeOn(Schedulers.io()),
                updateTopics
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicCatalogs -> {
                    topicsSubject.onNext(topicCatalogs);
                }, throwable -> {
                    // The field is swapped before the old subject errors, so an error handler that
                    // resubscribes through getTopicsCatalogSubject gets a fresh subject rather
                    // than one that replays the error.
                    BehaviorSubject<List<TopicCatalog>> failedSubject = topicsSubject;
                    topicsSubject = BehaviorSubject.create();
                    failedSubject.onError(throwable);
                    Utils.unsubscribe(updateSubscription);
                }, () -> {
                    Utils.unsubscribe(updateSubscription);
                });
    }

    @Override
    public Observable<List<TopicCatalog>> getTopicsCatalogSubject() {
        return topicsSubject.doOnSubscribe(() -> {
            // The value is checked at subscribe time, so a subject that already holds a list is
            // replayed without a new fetch.
            if (topicsSubject.getValue() == null) {
                beginUpdate();
            }
        });
    }

    @Override
    public Observable<Boolean> clear() {
        Utils.unsubscribe(updateSubscription);
        // Emits true when the cached catalog is removed and false on any exception; the subject
        // keeps its last list, so later subscribers do not trigger an update.
        return Observable.fromCallable(() -> {
            try {
                CacheController.instance().removeTopicsCatalog();
                return true;
            } catch (Exception e) {
                return false;
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<List<TopicCatalog>> update() {
        return RestClient.getSystemParamsService()
                .getTopicsCatalog()
                .map(response -> {
                    // Saving before returning means the next beginUpdate's cache stage emits this
                    // list; a null or failed response throws, and onErrorReturn in beginUpdate
                    // turns that into the cache fallback.
                    if (response != null && response.isOk()) {
                        CacheController.instance().saveTopicsCatalog(response.getTopicCatalogList());
                        return response.getTopicCatalogList();
                    } else {
                        throw new RuntimeException(response != null ? response.getError() : "NpE");
                    }
                });
    }
}
