/*
 * Keeps the ordered rows of a publication feed and keeps the attached view in step with a storage
 * that StorageManager holds under a random per-instance key. Storage callbacks hand raw
 * publications to a background transform, and the resulting rows go through PublishSubjects whose
 * main-thread subscribers replace or extend the list and redraw the view. A load failure is kept
 * as the last error plus a retry action, and it is shown again after each redraw. Two broadcast
 * receivers, registered in onResume and unregistered in onDestroy, forward item updates, removals
 * and unlocks of hidden publications. setView must run before any callback fires, because it
 * supplies the view and the transformer.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.base;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.javatuples.Pair;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.publications.list.model.ActionsViewItem;
import ru.ralvoza.space.activities.publications.list.model.BannerViewItem;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationType;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationView;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.tape.AllPublicationListPresenter;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationListTransformer;
import ru.ralvoza.space.activities.publications.qualification.PublicationUnlockBroadcastReceiver;
import ru.ralvoza.space.activities.publications.state.OperationError;
import ru.ralvoza.space.activities.publications.state.PublicationListStateReceiver;
import ru.ralvoza.space.activities.publications.storage.NewPostsLookedStorage;
import ru.ralvoza.space.activities.publications.storage.PostsViewedStorage;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.network.callback.EntityCallback;
import ru.ralvoza.space.network.error.APIError;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.stateservice.AbstractBroadcastStateReceiver;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Base presenter holding the row list, the error and retry state, and the wiring between storage
 * callbacks, the subjects and the view.
 */
public abstract class BasePublicationListPresenter<VIEW extends IBasePublicationListView>
        implements IPublicationListPresenter<VIEW> {

    /**
     * The rows shown by the view. One publication can expand into several rows, such as comment,
     * action or banner rows. The synchronizedList wrapper makes single calls atomic, and the
     * wrapper itself is the lock taken in onHiddenPublicationsUnlock.
     */
    protected final List<ViewItem> items
            = Collections.synchronizedList(new LinkedList<>());
    protected VIEW view;
    /**
     * Set to true after a background transform has emitted its rows. A full load's onLoading or
     * onError resets it to false.
     */
    protected boolean isPublicationsLoaded = false;
    private boolean isAlreadyInit;
    /**
     * A non-null loadingError is what hasLoadError tests. loadAction is the retry the view
     * receives: a full reload or a load-more, depending on which load failed.
     */
    private APIError loadingError = null;
    private Action0 loadAction = null;
    /**
     * Set by a failed share action and cleared by onShareAction. It feeds only hasError.
     */
    private boolean stateError = false;
    private AbstractBroadcastStateReceiver localStateReceiver;
    private PublicationListTransformer publicationTransformer;
    private PublicationUnlockBroadcastReceiver unlockReceiver;

    /**
     * Field initializers run before the constructor body, so these callbacks are built with this
     * already captured. They read view and the subjects only when they are invoked, so fields
     * declared later are in place by then.
     */
    private EntityCallback<List<PublicationViewItem>> loadMoreCallback = getLoadMoreCallback();
    private EntityCallback<List<PublicationViewItem>> loadAllCallback = getLoadAllCallback();
    private boolean isNeededStory = false;
    /**
     * A random key per instance, so two presenters never look up the same storage.
     */
    private String sourceUUID = UUID.randomUUID().toString();
    protected PublishSubject<List<ViewItem>> updateAllSubject = PublishSubject.create();
    /**
     * Not final, because the load-more error handler replaces it with a fresh subject.
     */
    private PublishSubject<List<ViewItem>> updateMoreSubject;
    protected PublishSubject<List<ViewItem>> updateAllStoriesSubject;
    protected static final int STORIES_BLOCK_INDEX = 0;

    /**
     * updateAllSubject already exists here through its field initializer, while updateMoreSubject
     * is first created in this body. Each subject must exist before its init method subscribes to
     * it.
     */
    public BasePublicationListPresenter() {
        {
            // Only instances of the AllPublicationListPresenter subclass set isNeededStory.
            if (this instanceof AllPublicationListPresenter) isNeededStory = true;
        }
        initUpdateAllSubject();
        updateMoreSubject = PublishSubject.create();
        initUpdateMoreSubject();

    }

    @Override
    public boolean alreadyInit() {
        return isAlreadyInit;
    }

    private void initUpdateAllStoriesSubject() {
        updateAllStoriesSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    addMoreItems(items, list);
                    loadAction = null;
                    updateMoreItemsView();
                }, (e) -> {
                    Timber.d("error while list load more stories update UI");
                    Timber.d(e);
                    APIError apiError = new APIError();
                    apiError.setError(e.getLocalizedMessage());
                    showLoadAllError(apiError);
                    initUpdateAllStoriesSubject();
                });

    }

    /**
     * Subscribes on the main thread: each transformed batch is appended to items, any earlier
     * error and retry are cleared, and the view is redrawn.
     */
    private void initUpdateMoreSubject() {
        updateMoreSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    addMoreItems(items, list);
                    // Clearing the error first means updateMoreItemsView does not show the old
                    // load-more error again over fresh rows.
                    loadingError = null;
                    loadAction = null;
                    updateMoreItemsView();
                }, (e) -> {
                    Timber.d("error while list load more update UI");
                    Timber.d(e);
                    APIError apiError = new APIError();
                    apiError.setError(e.getLocalizedMessage());
                    showLoadMoreError(apiError);
                    // The error ends the subject too, so a new subject gets a new subscription.
                    updateMoreSubject = PublishSubject.create();
                    initUpdateMoreSubject();
                });
    }

    /**
     * Subscribes on the main thread: each batch replaces the whole list, then the view is redrawn.
     * The error is not cleared here. The full load's onLoading clears it, and updateAllItemsView
     * shows it again if it is still set.
     */
    private void initUpdateAllSubject() {
        updateAllSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    addAllItems(items, list);
                    updateAllItemsView();
                }, (e) -> {
                    Timber.d("error while list refresh update UI");
                    Timber.d(e);
                    APIError apiError = new APIError();
                    apiError.setError(e.getLocalizedMessage());
                    showLoadAllError(apiError);
                    // The error ends the subject too, so a new subject gets a new subscription.
                    updateAllSubject = PublishSubject.create();
                    initUpdateAllSubject();
                });

    }

    /**
     * Full-load callback. onLoading resets state and hides errors, onLoaded sends the rows through
     * a background transform into updateAllSubject, and onError records the failure with a
     * full-reload retry.
     */
    private EntityCallback<List<PublicationViewItem>> getLoadAllCallback() {
        return new EntityCallback<List<PublicationViewItem>>() {
            @Override
            public void onLoaded(List<PublicationViewItem> result) {
                Timber.d("onLoaded");
                Timber.d("result is %s", result);
                // A null result is dropped: no redraw, no error, and isPublicationsLoaded keeps
                // whatever onLoading set.
                if (result == null) {
                    Timber.d("catch null list from %s", Utils.getCallStackTrace());
                    return;
                }
                // The list is copied before it crosses to the background thread. The emitter never
                // calls onCompleted, so the shared subject stays open for later loads. Only an
                // error ends it, and the subscriber then recreates it.
                processPublicationsResponseObs(new ArrayList<>(result))
                        .subscribe(updateAllSubject);
            }

            @Override
            public void onError(APIError error) {
                isPublicationsLoaded = false;
                Timber.d("onError");
                Timber.d("error %s", error);
                Timber.e(error.getError());
                showLoadAllError(error);
            }

            @Override
            public void onLoading() {
                isPublicationsLoaded = false;
                // isAlreadyInit becomes true at the first full load that starts and never goes
                // back to false.
                isAlreadyInit = true;
                Timber.d("onLoading");
                loadingError = null;
                loadAction = null;
                view.hideAllErrors();
                // A hook for subclasses, called after errors are hidden.
                onLoadingAll();
            }
        };
    }

    /**
     * Load-more callback. Its private flag makes sure repeated onLoading calls show the loader
     * only once, until the request ends with onLoaded or onError.
     */
    private EntityCallback<List<PublicationViewItem>> getLoadMoreCallback() {

        return new EntityCallback<List<PublicationViewItem>>() {
            private boolean hasLoadMoreLoader = false;

            @Override
            public void onLoaded(List<PublicationViewItem> result) {
                hasLoadMoreLoader = false;
                // The flag is reset before the transform, so the next load-more can show its
                // loader again. The rows reach the view through updateMoreSubject.
                processPublicationsResponseObs(new ArrayList<>(result))
                        .subscribe(updateMoreSubject);
            }

            @Override
            public void onError(APIError error) {
                Timber.d("error %s", error);
                hasLoadMoreLoader = false;

                showLoadMoreError(error);
            }

            @Override
            public void onLoading() {
                if (hasLoadMoreLoader) return;
                Timber.d("onLoading called for %s", this.toString());
                showLoadMoreLoader();
                view.hideAllErrors();
                hasLoadMoreLoader = true;
            }
        };
    }

    // Transforms the loaded publications into view items on a background thread
    private Observable<List<ViewItem>> processPublicationsResponseObs(List<PublicationViewItem> result) {
        // Each call builds a cold Observable that runs processPublicationsResponse on a new
        // thread. Any exception goes to the subscribed subject as onError, which ends that
        // subject. The LATEST backpressure mode keeps only the newest unconsumed list.
        return Observable.<List<ViewItem>>create(emitter -> {
            try {
                List<ViewItem> itemsProcessed = processPublicationsResponse(result);
                emitter.onNext(itemsProcessed);
                // Set only after onNext has delivered the rows, so a failed transform never marks
                // the list as loaded.
                isPublicationsLoaded = true;
            } catch (Exception e) {
                Timber.d("Error in processPublicationsResponseObs");
                emitter.onError(e);
            }
        }, Emitter.BackpressureMode.LATEST)
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Replaces the contents in place rather than swapping the list. Subclasses can override this
     * to add extra rows.
     */
    protected void addAllItems(List<ViewItem> items, List<ViewItem> listAll) {
        items.clear();
        items.addAll(listAll);
    }

    protected void addMoreItems(List<ViewItem> items, List<ViewItem> listAll) {
        items.addAll(listAll);
    }

    /**
     * An empty list switches the view to its empty state instead of rendering zero rows.
     */
    protected void showItems() {
        if (items.isEmpty()) {
            view.showEmptyView();
        } else {
            view.showItems(items);
        }
    }

    /**
     * Records the error with a full-reload retry, then updateError picks which error UI to show.
     */
    protected void showLoadAllError(APIError error) {
        view.removePullToRefreshLoader();
        loadingError = error;
        loadAction = this::loadPublications;
        updateError();
    }

    /**
     * Same as showLoadAllError, but the retry loads the next page and the view's bottom loader is
     * removed.
     */
    protected void showLoadMoreError(APIError error) {
        view.removeLoader();
        loadingError = error;
        loadAction = this::loadMore;
        updateError();
    }

    /**
     * Does nothing when no error is stored. An error of type INTERNET shows the connectivity
     * error. Any other type, including one with no special handling, shows the generic error. Both
     * receive the stored retry action.
     */
    public void updateError() {
        if (hasLoadError()) {
            if (loadingError.getErrorType().equals(APIError.ErrorType.INTERNET)) {
                view.showInternetError(loadAction);
            } else
                view.showUnknownError(loadAction);
        }
    }

    /**
     * The size passed is the storage's count, which can differ from items.size(), because one
     * publication may become several rows. When no storage is registered, nothing is redrawn.
     */
    private void updateAllItemsView() {
        IBasePublicationStorage storage;
        storage =  getStorage(IBasePublicationStorage.class);
        if (storage==null) return;
        view.setNewPublicationListSize(storage.getCount()
        );
        showItems();
        // A stored error is applied again after the redraw, so the list and its error UI stay
        // visible together.
        if (hasLoadError()) {
            showLoadAllError(loadingError);
        }
    }

    private void updateMoreItemsView() {
        IBasePublicationStorage storage;
        storage =  getStorage(IBasePublicationStorage.class);
        if (storage==null) return;
        view.setNewPublicationListSize(storage.getCount()
        );
        showItems();
        if (hasLoadError()) {
            showLoadMoreError(loadingError);
        }
    }

    protected void showLoadMoreLoader() {
        view.showLoadMoreLoader();
    }

    /**
     * Each publication is expanded by the transformer into zero or more rows, in input order. A
     * null input gives an empty list.
     */
    protected List<ViewItem> processPublicationsResponse(List<PublicationViewItem> result) {
        ArrayList<ViewItem> itemsProcessed = new ArrayList<>();
        if (result == null) return itemsProcessed;

        for (PublicationViewItem item : result) {
            processPublicationViewItem(itemsProcessed, item);
        }
        return itemsProcessed;
    }

    protected void processPublicationViewItem(List<ViewItem> items, PublicationViewItem item) {
        publicationTransformer.internalProcessPublicationViewItem(items, item);
    }

    /**
     * Does nothing after onDestroy has removed the storage. Otherwise the storage's load-more
     * callback, attached in onResume, reports back.
     */
    public void loadMore() {
        IBasePublicationStorage storage;
        storage =  getStorage(IBasePublicationStorage.class);
        if (storage==null) return;
        storage.loadMore();
    }

    /**
     * Returns true only when the storage reports both hasMore and isLoadMoreEnd. It returns false
     * when no storage is registered.
     */
    public boolean isLoadMoreEnd() {
        IBasePublicationStorage storage;
        storage =  getStorage(IBasePublicationStorage.class);
        if (storage==null) return false;
        return storage.hasMore() && storage.isLoadMoreEnd();
    }

    protected void onLoadingAll() {
    }

    /**
     * Detaches both callbacks and then removes the storage, so later getStorage calls return null
     * and the null-checked paths do nothing. The receivers are unregistered with the same lazily
     * created instances that onResume registered.
     */
    @Override
    public void onDestroy() {
        IBasePublicationStorage storage;
        storage =  getStorage(IBasePublicationStorage.class);
        if (storage!=null){
            storage.removeAllLoadCallback();
            storage.removeAllLoadMoreCallback();
        }
        StorageManager.getManager().removeStorage(getSourceName());
        getLocalReceiver().unregister(AtonApplication.getApp());
        getUnlockReceiver().unregister(AtonApplication.getApp());

    }

    /**
     * Pairs with onDestroy. It attaches the same two callback instances that are built at
     * construction, then registers both receivers.
     */
    @Override
    public void onResume() {
        IBasePublicationStorage storage;
        storage =  getStorage(IBasePublicationStorage.class);
        if (storage!=null){
            storage.addLoadCallback(loadAllCallback);
            storage.addLoadMoreCallback(loadMoreCallback);
        }

        getLocalReceiver().register(AtonApplication.getApp());
        getUnlockReceiver().register(AtonApplication.getApp());
    }

    /**
     * The transformer is built from the view's parent content, so attaching a new view replaces it
     * as well.
     */
    @Override
    public void setView(VIEW view) {

        this.view = view;
        this.view.setPresenter(this);
        publicationTransformer = new PublicationListTransformer(this.view.getParentContent());
    }

    @Override
    public Boolean hasError() {
        return hasLoadError() || stateError;
    }

    private boolean hasLoadError() {
        return loadingError != null;
    }

    /**
     * Created once and cached, so register and unregister always act on the same receiver. Each
     * override forwards to this presenter or straight to the view.
     */
    private AbstractBroadcastStateReceiver getLocalReceiver() {
        if (localStateReceiver == null) {
            localStateReceiver = new PublicationListStateReceiver() {
                @Override
                public void updateViewItem(Integer itemId) {
                    BasePublicationListPresenter.this.updateViewItem(itemId);
                }

                @Override
                public void updateItem(Integer itemId, WhatChangeNotify... what) {
                    view.updateItem(itemId, what);
                }

                @Override
                public void processCommentRemove(Integer publicationId, Integer commentId) {
                    BasePublicationListPresenter.this.processCommentRemove(publicationId, commentId);
                }

                @Override
                public void processMessageRemove(Integer messageId) {
                    BasePublicationListPresenter.this.processMessageRemove(messageId);
                }

                @Override
                public void onErrorPublicationListState(OperationError operationError, Intent intent) {

                    // A share failure raises stateError until a later onShareAction clears it.
                    if (operationError.equals(OperationError.SHARE_ACTION)) {
                        stateError = true;
                    }
                    if (operationError.equals(OperationError.SAVE_REQUEST)) {
                        // The item id comes from the intent extra, with -1 when the extra is
                        // absent. Only that item's favourite button is refreshed.
                        int id = intent.getIntExtra("PRM_ITEM_ID", -1);
                        view.updateItem(id, WhatChangeNotify.FAVOURITE_BUTTON);
                    }
                }

                @Override
                public void onPublicationIdIsError(OperationError operationError, Intent intent) {
                    // Only SALES_UPDATE triggers a refresh, of every item's sales segments. Other
                    // errors are ignored.
                    switch (operationError) {
                        case SALES_UPDATE:
                            view.updateItems(WhatChangeNotify.SALES_SEGMENTS);
                            break;
                        default:
                            break;
                    }

                }

                @Override
                public void onShareAction() {
                    stateError = false;
                }
            };
        }
        return localStateReceiver;
    }

    /**
     * The storage removal comes first, and only when it reports success are the publication's rows
     * found and cut out of items and the view. If no row matches, the removal is only logged.
     */
    private void processMessageRemove(Integer messageId) {
        boolean result = getStorage(IBasePublicationStorage.class).removePublication(messageId);
        if (result) {
            // messageId is an Integer, so the overload that searches by id is chosen, not the int
            // overload that takes a row index.
            int[] range = getPublicationRange(items, messageId);
            if (range == null) return;
            CollectionUtils.removeItemByRange(items, range[0], range[1]);
            removePublicationFromView(range, messageId);
        }
        Timber.d("messageRemoved %s", messageId);
    }

    /**
     * A hook that by default removes the same range from the view. Subclasses can override it.
     */
    protected void removePublicationFromView(int[] range, Integer messageId) {
        view.removeItemsRange(range);
    }

    /**
     * Mirrors processMessageRemove: the storage removes the comment first, and only on success is
     * the comment's row range removed from items and the view.
     */
    private void processCommentRemove(Integer messageId, Integer commentId) {
        boolean result = getStorage(IBasePublicationStorage.class).removePublicationComment(messageId, commentId);
        if (result) {
            int[] range = getCommentRange(items, messageId, commentId);
            if (range == null) return;
            CollectionUtils.removeItemByRange(items, range[0], range[1]);
            removeCommentFromView(range, messageId, commentId);
        }
        Timber.d("publication %s comment removed %s", messageId, commentId);
    }

    protected void removeCommentFromView(int[] range, Integer messageId, Integer commentId) {
        view.removeItemsRange(range);
    }

    /**
     * Rebuilds one publication's rows from storage, splices them in place of the old rows, and
     * redraws the whole list. If no row in items matches the id, nothing changes.
     */
    private void updateViewItem(Integer itemId) {
        Pair<List<ViewItem>, ViewItem> processedItems = updatePublicationItem(itemId);
        if (processedItems == null) return;
        replacePublicationItem(processedItems.getValue0(), processedItems.getValue1());
        updateAllItemsView();
    }

    /**
     * Cached like the local receiver, so registering and unregistering act on one instance.
     */
    private PublicationUnlockBroadcastReceiver getUnlockReceiver() {
        if (unlockReceiver == null) {
            unlockReceiver = new PublicationUnlockBroadcastReceiver() {
                @Override
                protected void onHiddenPublicationsUnlock(HiddenPublicationType... types) {
                    BasePublicationListPresenter.this.onHiddenPublicationsUnlock(types);
                }
            };
        }
        return unlockReceiver;
    }

    /**
     * The map runs on the thread the storage observable emits on, so updatePublicationItem reads
     * items off the main thread, holding the list's lock. Replacement happens on the main thread.
     * The list is redrawn once, on completion, and not at all after an error.
     */
    protected void onHiddenPublicationsUnlock(HiddenPublicationType... types) {
        // The storage emits the ids of publications whose hiding was removed. Each id becomes a
        // pair of new rows and the old row, or null when the publication has no row in this list.
        IBasePublicationStorage storage;
        storage =  getStorage(IBasePublicationStorage.class);
        if (storage==null) return;
        storage
                .removeHideFromPublication(types)
                .map(publicationId -> {
                    // Held while searching, so the main thread cannot change the list meanwhile.
                    synchronized (items) {
                        return updatePublicationItem(publicationId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemsToReplace -> {
                    Timber.d("onHiddenPublicationsUnlock( from class %s from thread %s)",
                            getClass().getCanonicalName(), Thread.currentThread());
                    // A null means the publication is not shown here, so it is skipped and other
                    // ids still go through.
                    if (itemsToReplace == null) return;
                    Timber.d("onHiddenPublicationsUnlock(publicationId %s from %s)",
                            itemsToReplace.getValue1(), getClass().getCanonicalName());
                    replacePublicationItem(itemsToReplace.getValue0(), itemsToReplace.getValue1());
                }, e -> {
                    Timber.d("error while transform after unlock %s", getClass().getCanonicalName());
                    Timber.d(e);
                }, () -> {
                    updateAllItemsView();
                });
    }

    /**
     * Finds the row for the id, where a hidden placeholder matches by its parent publication id
     * and a publication row by its own id. It then rebuilds that publication's rows from the
     * storage's current copy. If storage has no such publication, the replacement list is empty,
     * so replacing removes the old rows. Returns null when no row matches.
     */
    private Pair<List<ViewItem>, ViewItem> updatePublicationItem(Integer itemId) {
        Timber.d("updateUnlockedItem from %s ", getClass().getCanonicalName());
        ViewItem publicationToReplace = CollectionUtils.findItemBy(items, (item) -> {
            if (item instanceof HiddenPublicationView) {
                return ((HiddenPublicationView) item).getParentPublicationId().equals(itemId);
            } else if (item instanceof PublicationViewItem) {
                return ((PublicationViewItem) item).getId().equals(itemId);
            }
            return false;
        });
        if (publicationToReplace == null) {
            Timber.d("publicationToReplace is null from %s", getClass().getCanonicalName());
            return null;
        }
        ArrayList<ViewItem> itemsProcessed = new ArrayList<>();
        PublicationViewItem itemForProcessing = getStorage(IBasePublicationStorage.class).getPublicationById(itemId);
        if (itemForProcessing != null) {
            Timber.d("itemForProcessing pubId  %s is hidden %s from %s",
                    itemForProcessing.getId(),
                    itemForProcessing.isPublicationHidden(), getClass().getCanonicalName());
            publicationTransformer.internalProcessPublicationViewItem(itemsProcessed, itemForProcessing);
        } else {
            Timber.d("itemForProcessing is null from %s", getClass().getCanonicalName());
        }
        return new Pair<>(itemsProcessed, publicationToReplace);
    }

    /**
     * Takes a row index, not an id, and passes CollectionUtils.getRange a predicate for
     * publication, banner and hidden-publication rows. The overload is chosen by static type, so
     * only an int argument reaches this one.
     */
    private int[] getPublicationRange(List<ViewItem> viewItems, int itemIndex) {
        return CollectionUtils.getRange(viewItems, itemIndex, (item) ->
                item instanceof PublicationViewItem
                        || item instanceof BannerViewItem
                        || item instanceof HiddenPublicationView);
    }

    /**
     * Looks up the row by id, matching a hidden placeholder by its parent id, then calls the index
     * overload with that row's index. Returns null when nothing matches, and callers return early
     * on null.
     */
    protected int[] getPublicationRange(List<ViewItem> viewItems, Integer searchingId) {
        int indexOfSearching = CollectionUtils.findItemIndexBy(viewItems, (item) -> {
            if (item instanceof HiddenPublicationView) {
                return ((HiddenPublicationView) item).getParentPublicationId().equals(searchingId);
            } else if (item instanceof PublicationViewItem) {
                return ((PublicationViewItem) item).getId().equals(searchingId);
            }
            return false;
        });
        if (indexOfSearching == -1)
            return null;
        return getPublicationRange(viewItems, indexOfSearching);
    }

    /**
     * A comment row matches only when both its parent publication id and its own id equal the
     * arguments. The range is then taken from that row with a predicate matching ActionsViewItem
     * rows. Returns null if no comment matches.
     */
    protected int[] getCommentRange(List<ViewItem> viewItems, Integer publicationId, Integer commentId) {
        int indexOfSearching = CollectionUtils.findItemIndexBy(viewItems, (item) -> {
            if (item instanceof CommentViewItem) {
                CommentViewItem viewItem = (CommentViewItem) item;
                return (publicationId.equals(viewItem.getParentPublicationId()) && commentId.equals(viewItem.getId()));
            }
            return false;
        });
        if (indexOfSearching == -1)
            return null;
        return CollectionUtils.getRange(viewItems, indexOfSearching,
                (item) -> item instanceof ActionsViewItem
        );
    }

    /**
     * The old row is found again by indexOf at the time of replacement, so the current index is
     * used even if the list changed since the search. If the row is gone, nothing happens.
     */
    private void replacePublicationItem(List<ViewItem> itemsProcessed, ViewItem publicationToReplace) {
        int indexOfSearching = items.indexOf(publicationToReplace);
        if (indexOfSearching == -1) return;
        int[] range = getPublicationRange(items, indexOfSearching);
        Timber.d("replacePublicationItem start");
        // New rows are inserted at the start of the removed range only when the removal succeeded,
        // so they take exactly the old rows' place. Example: rows at indices 4 to 6 removed, three
        // new rows inserted starting at index 4.
        boolean result = CollectionUtils.removeItemByRange(items, range[0], range[1]);
        if (result) {
            items.addAll(range[0], itemsProcessed);
            Timber.d("replacePublicationItem autocomplete");
        } else Timber.d("replacePublicationItem failed");
    }

    /**
     * The key under which StorageManager holds this presenter's storage.
     */
    @Override
    public String getSourceName() {
        return sourceUUID;
    }

    /**
     * Rebuilds the rows from the storage's cached publications through the full-load onLoaded
     * path, without asking storage to load again. The list is cleared first, so with no storage it
     * stays empty and is not redrawn.
     */
    protected void reloadList() {
        items.clear();
        IBasePublicationStorage storage;
        storage =  getStorage(IBasePublicationStorage.class);
        if (storage==null) return;
        loadAllCallback.onLoaded(storage.getPublications());
    }

    /**
     * Returns null once the storage for this key is removed, which is why most callers check for
     * null.
     */
    protected <T extends IBasePublicationStorage> T getStorage(Class<T> clazz) {
        return  StorageManager.getManager().getStorage(getSourceName(), clazz);
    }

    protected boolean isPublicationsLoaded() {
        return isPublicationsLoaded;
    }


    /**
     * Each id in the set goes through checkLookedItem, which skips a null id.
     */
    @Override
    public void checkPublicationsLooked(Set<Integer> listOfLooked) {
        for (Integer identifier : listOfLooked) {
            checkLookedItem(identifier);
        }
    }

    /**
     * Updates two stores. PostsViewedStorage is keyed by id, and the view's tracking fires only
     * the first time an id is seen, so reporting it visible again does not track it twice.
     * NewPostsLookedStorage is keyed by the publication item, which needs the storage. The first
     * store is therefore updated even when no storage is registered.
     */
    private void checkLookedItem(Integer publicationId) {
        if (publicationId == null) return;
        PostsViewedStorage managerHasViewed = PostsViewedStorage.getInstance();
        if (!managerHasViewed.hasLooked(publicationId)) {
            managerHasViewed.setLooked(publicationId);
            view.trackPostVisible(publicationId);
        }
        NewPostsLookedStorage newPostsManager = NewPostsLookedStorage.getInstance();
        IBasePublicationStorage storage;
        storage = getStorage(IBasePublicationStorage.class);
        if (storage==null) return;
        PublicationViewItem publicationViewItem = storage.getPublicationById(publicationId);
        if (publicationViewItem != null && !newPostsManager.hasLooked(publicationViewItem)) {
            newPostsManager.setLooked(publicationViewItem);
        }

    }

    /**
     * A hook that by default supplies no story row. Subclasses can override it.
     */
    protected ViewItem initStoryTape() {
        return null;
    }

}
