/*
 * Keeps a synchronized in-memory list of publication view items built from paged server responses,
 * and runs a full load, a next-page load and a separate next-page load for store playback, each
 * tracked by its own Subscription. The full load and the next-page load go through startRequest,
 * which converts each response, hands the published stream to a callback handler before it
 * connects, then appends the items to the list. transform stores the next-page link in
 * loadMoreUrl, which hasMore and loadMore read and resetList clears. An unlock run filters a copy
 * of the list and replays the IDs that pass through a ReplaySubject; subclasses supply parsing and
 * requests.
 */
package ru.ralvoza.space.activities.publications.storage.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationType;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationTransformer;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.network.callback.CallbackListHandler;
import ru.ralvoza.space.network.callback.EntityCallback;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

import timber.log.Timber;

/***
 * Класс для обработки списка публикаций
 */
public abstract class BaseGenericPublication<RESPONSE, RESPONSEITEM> implements IBasePublicationStorage {

    /**
     * startLoadAll starts nothing while this handler's checkNotSubscription returns false, and it
     * hands each full-load stream to this handler's subscribers.
     */
    protected CallbackListHandler<List<PublicationViewItem>> loadCallbackListHandler = new CallbackListHandler<>();
    /**
     * Список публикации
     */
    private List<PublicationViewItem> publicationList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Ссылка для подгрузки списка публикаций
     */
    private String loadMoreUrl;
    /**
     * Подписка на событие подгрузки списка публикаций
     */
    private Subscription loadMoreSubscription;
    /**
     * Each path keeps its own subscription, so cancelLoad can end them all and isLoadMoreEnd can
     * look at loadMoreSubscription alone.
     */
    private Subscription loadMoreStorePlaylistSubscription;
    private Subscription loadAllSubscription;

    /**
     * Set while an unlock run feeds the subject; removeHideFromPublication,
     * getCurrentHiddenRemovingObservable and startLoadAll all test it before replacing or
     * returning the subject.
     */
    private Subscription unlockSubscription;
    private ReplaySubject<Integer> unlockPublicationReplaySubject = ReplaySubject.create();

    /**
     * Both next-page paths test this handler's checkNotSubscription, so its state gates either of
     * them.
     */
    private CallbackListHandler<List<PublicationViewItem>> loadMoreCallbackListHandler = new CallbackListHandler<>();

    protected BaseGenericPublication() {
    }

    public String getLoadMoreUrl() {
        return loadMoreUrl;
    }

    public void setLoadMoreUrl(String loadMoreUrl) {
        this.loadMoreUrl = loadMoreUrl;
    }

    @Override
    public int getCount() {
        return publicationList.size();
    }

    /**
     * Matching is by ID, not identity, so a new copy of an item still finds the stored item's
     * position; a null item gives -1 without a search.
     */
    @Override
    public int getPositionById(PublicationViewItem item) {
        if (item == null) return -1;
        return CollectionUtils.findItemIndexBy(getPublications(), pitem -> pitem.getId().equals(item.getId()));
    }

    /**
     * The stored item with the same ID is replaced at its current index, so list order is kept; a
     * null item or an unknown ID leaves the list unchanged.
     */
    @Override
    public void updatePublicationViewItem(PublicationViewItem item) {

        if (item == null) return;
        int index = CollectionUtils.findItemIndexBy(publicationList, oitem -> oitem.getId().equals(item.getId()));

        if (index == -1) return;

        publicationList.remove(index);
        publicationList.add(index, item);
    }

    @Override
    public boolean hasPublicationWithId(Integer id) {
        return CollectionUtils.containsBy(id, publicationList, (id1, item) -> item.getId().equals(id1));
    }

    @Override
    public PublicationViewItem getPublicationById(Integer id) {
        return CollectionUtils.findItemBy(getPublications(), publicationViewItem -> publicationViewItem.getId().equals(id));
    }


    /**
     * The published stream reaches callbackInit before anything connects; autoConnect connects
     * only when the storage subscriber subscribes, so whatever callbackInit attached sees every
     * item from the first.
     */
    private Subscription startRequest(Observable<RESPONSE> obs,
                                      Action1<Observable<List<PublicationViewItem>>> callbackInit,
                                      Action0 onComplete) {
        ConnectableObservable<List<PublicationViewItem>> observable = transformObs(obs).publish();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        if (callbackInit != null) {
            callbackInit.call(observable);
        }

        return observable
                .autoConnect()
                .subscribe(getStartRequestSubscriber(onComplete));
    }

    /**
     * Both onCompleted and onError run onComplete, which both callers in this class use to
     * unsubscribe their own subscription field, so the path counts as idle again even after a
     * failure; the error itself is only logged.
     */
    protected Subscriber<List<PublicationViewItem>> getStartRequestSubscriber(Action0 onComplete) {
        return new Subscriber<List<PublicationViewItem>>() {
            @Override
            public void onCompleted() {
                Timber.d("POSTS debug onCompleted request list size=" + publicationList.size());
                if (onComplete != null) onComplete.call();
            }

            @Override
            public void onError(Throwable e) {
                Timber.d("POSTS debug onError request list size=" + publicationList.size());
                if (onComplete != null) onComplete.call();
                Timber.d(e);
            }

            @Override
            public void onNext(List<PublicationViewItem> viewItems) {
                Timber.d("POSTS debug onNext request list size=" + publicationList.size());
                // Items are appended after the ones already held; of the methods here, only
                // resetList empties the list.
                publicationList.addAll(viewItems);
            }
        };
    }

    /**
     * Returns null and starts nothing when the handler check fails. onComplete reads
     * loadAllSubscription when it fires, so it unsubscribes the value stored here.
     */
    protected Subscription startLoadAll(Observable<RESPONSE> obs) {
        if (!loadCallbackListHandler.checkNotSubscription()) return null;
        // The subject is replaced only when the load goes ahead and no unlock run still feeds it.
        if (!Utils.isSubscribed(unlockSubscription)) {
            unlockPublicationReplaySubject = ReplaySubject.create();
        }
        loadAllSubscription = startRequest(obs,
                loadCallbackListHandler::initSubscriber,
                () -> Utils.unsubscribe(loadAllSubscription));
        return loadAllSubscription;
    }

    /**
     * Subscription happens on a new thread and items reach subscribers on the Android main thread,
     * so the storage subscriber appends there.
     */
    private Observable<List<PublicationViewItem>> transformObs(Observable<RESPONSE> obs) {
        return obs
                .flatMap(response -> Observable.just(transform(response)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Вспомогательный метод для обработки ответа с сервисного метода
     */
    private List<PublicationViewItem> transform(RESPONSE response) {
        Timber.d("processPublicationResponse");
        List<RESPONSEITEM> data = extractItems(response);
        // An empty page clears the link even if the response carries one, which ends paging: after
        // a page of zero items, hasMore is false and loadMore does nothing.
        loadMoreUrl = data.isEmpty() ? null : extractLoadMore(response);
        List<PublicationViewItem> viewItems = transform(data);
        // The new items go to PublicationStateService.updateStateFromServer before any subscriber
        // receives them.
        PublicationStateService.getService().updateStateFromServer(viewItems);
        return viewItems;
    }

    /**
     * Предназначен для загрузки список публикаций для Store воспроизведения
     * При загрузке используется отдельный лоадер - который сам удаляет свою подписку
     */
    @Override
    public void loadMoreForStorePlaylistSource() {
        // The link is read once, so a change to loadMoreUrl during the request does not change
        // which page is fetched.
        String moreUrl = this.loadMoreUrl;

        Timber.d("loadMoreForStorePlaylistSource moreUrl %s", moreUrl);
        if (TextUtils.isEmpty(moreUrl)) return;
        if (!loadMoreCallbackListHandler.checkNotSubscription()) return;

        // No schedulers are set here, so the chain runs on whatever threads loadMorePublications
        // uses. The handler gets a one-item or error observable built from the result rather than
        // the live stream, and unsubscribing inside onNext cuts off anything after the first
        // response.
        loadMoreStorePlaylistSubscription = loadMorePublications(moreUrl)
                .map(this::transform)
                .subscribe(
                        viewItems -> {
                            Utils.unsubscribe(loadMoreStorePlaylistSubscription);
                            Observable<List<PublicationViewItem>> observable = Observable.just(viewItems);
                            loadMoreCallbackListHandler.initSubscriber(observable);
                            Timber.d("POSTS debug onNext request list size=" + publicationList.size());
                            publicationList.addAll(viewItems);
                        },
                        e -> {
                            Utils.unsubscribe(loadMoreStorePlaylistSubscription);
                            Timber.d("POSTS debug onError request list size=" + publicationList.size());
                            Timber.d(e);
                            loadMoreCallbackListHandler.initSubscriber(Observable.error(e));
                        },
                        () -> {
                            Timber.d("POSTS debug loadMore onComplete callback");
                            Utils.unsubscribe(loadMoreStorePlaylistSubscription);
                        });
    }

    /**
     * Returns null when the link is empty or the handler check fails. When the request ends,
     * onComplete unsubscribes loadMoreSubscription, which makes isLoadMoreEnd report true.
     */
    private Subscription loadMore(String moreUrl) {
        Timber.d("loadMore moreUrl %s", moreUrl);
        if (TextUtils.isEmpty(moreUrl)) return null;
        if (!loadMoreCallbackListHandler.checkNotSubscription()) return null;
        loadMoreSubscription = startRequest(loadMorePublications(moreUrl),
                observable -> loadMoreCallbackListHandler.initSubscriber(observable),
                () -> {
                    Timber.d("POSTS debug loadMore onComplete callback");
                    Utils.unsubscribe(loadMoreSubscription);
                });
        return loadMoreSubscription;
    }

    @Override
    public void loadMore() {
        loadMore(loadMoreUrl);
    }

    @Override
    public boolean hasMore() {
        return !TextUtils.isEmpty(loadMoreUrl);
    }

    @Override
    public void addLoadCallback(EntityCallback<List<PublicationViewItem>> callback) {
        loadCallbackListHandler.addCallback(callback);
    }

    @Override
    public void removeLoadCallback(EntityCallback<List<PublicationViewItem>> callback) {
        loadCallbackListHandler.removeCallback(callback);
    }

    @Override
    public void removeAllLoadCallback() {
        loadCallbackListHandler.removeAllCallbacks();
    }

    @Override
    public void addLoadMoreCallback(EntityCallback<List<PublicationViewItem>> callback) {
        loadMoreCallbackListHandler.addCallback(callback);
    }

    @Override
    public void removeLoadMoreCallback(EntityCallback<List<PublicationViewItem>> callback) {
        loadMoreCallbackListHandler.removeCallback(callback);
    }

    @Override
    public void removeAllLoadMoreCallback() {
        loadMoreCallbackListHandler.removeAllCallbacks();
    }

    /**
     * Nulling the link makes hasMore false until a later response supplies a new one.
     */
    @Override
    public void resetList() {
        Timber.d("resetList");
        publicationList.clear();
        loadMoreUrl = null;
    }

    /**
     * Returns the backing synchronized list itself, so callers see live changes and must hold its
     * lock while iterating, as Collections.synchronizedList requires.
     */
    @Override
    public List<PublicationViewItem> getPublications() {
        return publicationList;
    }

    /**
     * Stops all three request paths and both handlers' subscriptions; the list, loadMoreUrl and
     * any unlock run stay as they are.
     */
    @Override
    public void cancelLoad() {
        Timber.d("cancelLoad");
        Utils.unsubscribe(loadAllSubscription);
        Utils.unsubscribe(loadMoreStorePlaylistSubscription);
        Utils.unsubscribe(loadMoreSubscription);
        loadCallbackListHandler.unsubscribe();
        loadMoreCallbackListHandler.unsubscribe();
    }

    /**
     * True whenever no loadMore request is active, including before the first one; the store
     * playlist path is not counted.
     */
    @Override
    public boolean isLoadMoreEnd() {
        return !Utils.isSubscribed(loadMoreSubscription);
    }

    /**
     * While a run is in progress, it is reused: a later call's excludeTypes are ignored and the
     * caller gets the same subject, whose replay gives late subscribers every ID already emitted.
     * A new run starts at once on the io scheduler, not on first subscription to the result.
     */
    @Override
    public Observable<Integer> removeHideFromPublication(HiddenPublicationType... excludeTypes) {
        //подписаться на обновление
        if (!Utils.isSubscribed(unlockSubscription)) {
            Observable<Integer> observable = getPublicationUnlockObservable(excludeTypes);
            unlockPublicationReplaySubject = ReplaySubject.create();
            unlockSubscription = observable.subscribe(unlockPublicationReplaySubject);
        }
        return unlockPublicationReplaySubject;
    }

    /**
     * Returns the unlock subject only while unlockSubscription is still subscribed, and null
     * otherwise.
     */
    @Override
    public Observable<Integer> getCurrentHiddenRemovingObservable() {
        if (Utils.isSubscribed(unlockSubscription)) {
            Timber.d("unlockPublicationReplaySubject.hasObservers= %s", unlockPublicationReplaySubject.hasObservers());
            return unlockPublicationReplaySubject;
        }
        return null;
    }

    /**
     * The list is copied because filtering runs on the io scheduler while other code may change
     * the live list. Items that PublicationTransformer.unlockPublication accepts, given the
     * concrete class's canonical name and the excluded types, are emitted as their IDs.
     */
    private Observable<Integer> getPublicationUnlockObservable(HiddenPublicationType... excludeTypes) {
        return Observable.from(new ArrayList<>(publicationList))
                .filter(pvi -> PublicationTransformer.unlockPublication(pvi, getClass().getCanonicalName(), excludeTypes))
                .map(PublicationViewItem::getId)
                .subscribeOn(Schedulers.io());
    }

    /**
     * A null id returns false without a search.
     */
    @Override
    public boolean removePublication(Integer id) {
        if (id == null) return false;
        return CollectionUtils.removeItemBy(publicationList, publicationViewItem -> id.equals(publicationViewItem.getId()), true);
    }

    /**
     * Returns false when either ID is null or no publication has publicationId; otherwise only
     * that publication's comment list is searched.
     */
    @Override
    public boolean removePublicationComment(Integer publicationId, Integer commentId) {
        if (publicationId == null || commentId == null) return false;

        PublicationViewItem publicationViewItem = CollectionUtils.findItemBy(publicationList, pi -> publicationId.equals(pi.getId()));
        if (publicationViewItem == null) return false;

        return CollectionUtils.removeItemBy(publicationViewItem.getComments(), commentViewItem -> commentId.equals(commentViewItem.getId()), true);
    }

    /**
     * Subclass hooks: the next-page link of a response, its raw items, their conversion to view
     * items, and the request for the page at a link.
     */
    protected abstract String extractLoadMore(RESPONSE response);

    protected abstract List<RESPONSEITEM> extractItems(RESPONSE response);

    protected abstract List<PublicationViewItem> transform(List<RESPONSEITEM> response);

    protected abstract Observable<RESPONSE> loadMorePublications(final String moreUrl);

}
