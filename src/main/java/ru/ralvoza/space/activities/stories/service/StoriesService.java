/*
 * Fetches, caches and pages the story list as a lazily created singleton, serving raw responses to
 * IStoriesProvider callers and transformed view items to IStoriesService callers. First-page
 * requests pass through wrapWithCache, which delays, saves non-empty results and falls back to the
 * cached list on an empty one, then through wrapWithCurrentListUpdate. That second wrapper keeps
 * the shared state, currentStoriesCollection and loadMoreUrl, which hasStories,
 * hasMorePublications and getCurrentStories read back. Paged loads append to that collection, so a
 * first load from network or cache must fill it before more pages are requested. Items of each
 * paged load are also pushed to loadMoreSubject.
 */
package ru.ralvoza.space.activities.stories.service;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.ralvoza.space.activities.publications.details.activity.DetailsActivityStarter;
import ru.ralvoza.space.activities.publications.list.model.BaseStoryViewItem;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.activities.publications.storage.publications.StoriesPublicationStorage;
import ru.ralvoza.space.activities.stories.data.StoriesTransformer;
import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.StoriesListResponse;
import ru.ralvoza.space.network.responses.StoryItemResponse;
import ru.ralvoza.space.utilities.CollectionUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class StoriesService implements IStoriesService, IStoriesProvider {

    /**
     * Key of the stories storage in StorageManager; the details screen is started with the same
     * key.
     */
    public static String STORIES_UUID_STORAGE = "STORIES_UUID_STORAGE";
    /**
     * Created on the first getInstance call and cleared by reset.
     */
    private static StoriesService instance;
    private CacheController cacheController = CacheController.instance();
    /**
     * Next-page URL from the last ok response that carried stories; hasMorePublications treats
     * null or empty as the end of paging.
     */
    private String loadMoreUrl;
    private StoryPlaceholderLogic storyPlaceholderLogic = new StoryPlaceholderLogic();
    /**
     * Receives the transformed items of every successful paged load, from both
     * loadMorePublications and loadMore; a PublishSubject only delivers pages emitted after a
     * subscriber joins.
     */
    private PublishSubject<List<BaseStoryViewItem>> loadMoreSubject = PublishSubject.create();
    /**
     * Raw items of all pages loaded so far: replaced by a copy on a first-page load and extended
     * on a paged load.
     */
    private List<StoryItemResponse> currentStoriesCollection;
    /**
     * Milliseconds that wrapWithCache waits before it handles a first-page network response.
     */
    private static int STORIES_REQUEST_DELAY = 300;

    private StoriesService() {
    }

    /**
     * Rebuilds the stories storage before the details list opens, so the storage under
     * STORIES_UUID_STORAGE wraps the current singleton.
     */
    public static void startStoryDetailsListActivity(Activity activity, Integer messageId, String navigationId) {
        reInitPublicationsStorage();
        DetailsActivityStarter.startList(activity, messageId, navigationId, STORIES_UUID_STORAGE, 4359);
    }

    /**
     * Removing first, then putting, leaves exactly this new storage under the key in place of any
     * earlier one.
     */
    private static void reInitPublicationsStorage() {
        StoriesPublicationStorage storiesPublicationStorage = new StoriesPublicationStorage(getInstance());
        StorageManager.getManager().removeStorage(STORIES_UUID_STORAGE);
        StorageManager.getManager().putStorage(STORIES_UUID_STORAGE, storiesPublicationStorage);
    }

    public static StoriesService getInstance() {
        if (instance == null)
            instance = new StoriesService();
        return instance;
    }

    /**
     * Drops the storage and the singleton; the next getInstance builds a service with no held
     * stories and no next-page URL.
     */
    public static void reset() {
        StorageManager.getManager().removeStorage(STORIES_UUID_STORAGE);
        instance = null;
    }

    @Override
    public Observable<List<BaseStoryViewItem>> loadRestStoriesWithCacheAndAdditional() {
        // Network result, with the main-screen shaping applied: long lists end in a show-all item
        // and an empty result becomes placeholders.
        return updateStories().map(storyViewItems -> storyPlaceholderLogic.appendPlaceHoldersForMain(storyViewItems));
    }

    @Override
    public List<BaseStoryViewItem> loadLastStoriesFromCacheWithPlaceholders() {
        StoriesListResponse storiesListResponse = cacheController.loadStoriesList();
        // Held state changes only when the cache has a non-empty list; otherwise any earlier
        // collection and URL stay as they were.
        if (storiesListResponse != null && storiesListResponse.getStoriesList() != null && !storiesListResponse.getStoriesList().isEmpty()) {
            loadMoreUrl = storiesListResponse.getLoadMore();
            currentStoriesCollection = new ArrayList<>(storiesListResponse.getStoriesList());
        }
        List<BaseStoryViewItem> result = StoriesTransformer.transformResponse(storiesListResponse);
        // An empty or null transformed list comes back as five placeholder items.
        return storyPlaceholderLogic.appendPlaceHoldersForMain(result);
    }

    @Override
    public boolean hasMorePublications() {
        // TextUtils.isEmpty is true for both null and "", so either value means no further page.
        return !TextUtils.isEmpty(loadMoreUrl);
    }

    @Override
    public List<BaseStoryViewItem> getPlaceHolderForStoriesList() {
        return storyPlaceholderLogic.getPlaceHolderForStoriesList();
    }

    @Override
    public Observable<List<BaseStoryViewItem>> loadRestStoriesWithCache() {
        return updateStories();
    }

    @Override
    public Observable<List<BaseStoryViewItem>> loadAllStoriesFromCache() {
        // The null URL makes a non-empty cached list replace the held collection rather than
        // extend it; the read runs on the io scheduler and results arrive on the main thread.
        return wrapWithCurrentListUpdate(
                Observable.fromCallable(() -> cacheController.loadStoriesList()),
                null)
                .map(StoriesTransformer::transformResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Throwable> loadMorePublications() {
        // Maps each response to a Throwable: null after pushing a good page to loadMoreSubject, or
        // an Exception with the server error text. onErrorReturn turns a failed request into an
        // emitted Throwable, so subscribers never get onError.
        return loadMoreStoriesInternal(loadMoreUrl)
                .<Throwable>map(storiesListResponse -> {
                    if (storiesListResponse.isOk()) {
                        loadMoreSubject.onNext(StoriesTransformer.transformResponse(storiesListResponse));
                        return null;
                    } else {
                        return new Exception(storiesListResponse.getError());
                    }
                }).onErrorReturn(throwable -> throwable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public PublishSubject<List<BaseStoryViewItem>> onMoreLoadedSubject() {
        return loadMoreSubject;
    }

    @Override
    public boolean hasStories() {
        return currentStoriesCollection != null &&
                !currentStoriesCollection.isEmpty();
    }

    @Override
    public Observable<StoriesListResponse> requestAll() {
        return loadNewStories();
    }

    @Override
    public Observable<StoriesListResponse> getCurrentStories() {
        // Builds an ok response from held state with no request; the list is null until something
        // has been loaded.
        StoriesListResponse response = new StoriesListResponse();
        response.setStatus("ok");
        response.setStoriesList(currentStoriesCollection);
        response.setLoadMore(loadMoreUrl);
        return Observable.just(response);
    }

    @Override
    public Observable<StoriesListResponse> loadMore(String url) {
        // Unlike loadMorePublications, no schedulers are set, request errors reach onError, and
        // the response is passed on unchanged after a good page is pushed to the subject.
        return loadMoreStoriesInternal(url).map(storiesListResponse -> {
            if (storiesListResponse.isOk()) {
                loadMoreSubject.onNext(StoriesTransformer.transformResponse(storiesListResponse));
            }
            return storiesListResponse;
        });
    }

    @Override
    public Observable<Void> cleanStories() {
        // Clears only the cache; the held collection and next-page URL are untouched.
        return Observable.fromCallable(() -> {
            cacheController.removeStoriesList();
            return null;
        });
    }

    private Observable<StoriesListResponse> loadMoreStoriesInternal(String loadMoreUrl) {
        // The URL goes to both the request and the wrapper, so a non-empty URL makes the results
        // append to the held collection.
        return wrapWithCurrentListUpdate(
                RestClient.getStoriesService().getStoriesList(loadMoreUrl, true),
                loadMoreUrl
        );
    }


    private Observable<StoriesListResponse> wrapWithCurrentListUpdate(Observable<StoriesListResponse> requestNetwork, String newUserStoriesUrl) {
        // Only a non-null ok response with a non-empty list changes state: an empty URL replaces
        // the collection with a copy, any other URL appends to it. loadMoreUrl then takes the
        // response's value, so a page without one ends paging. Example: a first page of 10 items
        // with a next URL, then a paged response of 5 items without one, leaves 15 held items and
        // hasMorePublications false.
        return requestNetwork.map(s -> {
            if (s != null &&
                    s.isOk() &&
                    !CollectionUtils.isEmpty(s.getStoriesList())) {
                if (TextUtils.isEmpty(newUserStoriesUrl)) {
                    currentStoriesCollection = new ArrayList<>(s.getStoriesList());
                } else {
                    currentStoriesCollection.addAll(s.getStoriesList());
                }
                loadMoreUrl = s.getLoadMore();
            }
            return s;
        });
    }


    /**
     * Same first-page load as requestAll, transformed to view items; the request runs on the io
     * scheduler and results arrive on the main thread.
     */
    private Observable<List<BaseStoryViewItem>> updateStories() {
        return loadNewStories()
                .map(StoriesTransformer::transformResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<StoriesListResponse> loadNewStories() {
        // A null URL asks for the first page, and passing null to the list wrapper makes the
        // result replace the held collection.
        return wrapWithCurrentListUpdate(wrapWithCache(
                RestClient.getStoriesService().getStoriesList(null, true)
        ), null);
    }

    private Observable<StoriesListResponse> wrapWithCache(Observable<StoriesListResponse> requestNetwork) {
        // After the delay, a non-ok response throws so the subscriber gets onError. A non-empty
        // list is saved to the cache and returned, while an ok response with no stories is swapped
        // for the cached list. If that cache read returns null, the list wrapper leaves the held
        // state unchanged.
        return requestNetwork.delay(STORIES_REQUEST_DELAY, TimeUnit.MILLISECONDS).map(response -> {
            if (!response.isOk()) {
                throw new RuntimeException("bad response");
            } else if (!CollectionUtils.isEmpty(response.getStoriesList())) {
                cacheController.saveStoriesList(response);
                return response;
            } else {
                return cacheController.loadStoriesList();
            }
        });
    }
}
