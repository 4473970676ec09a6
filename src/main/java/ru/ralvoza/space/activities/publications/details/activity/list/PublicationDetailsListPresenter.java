/*
 * Presents a pageable list of publications that come from a storage looked up by storageUUID. It
 * keeps its own publicationItems list, which mirrors the storage's publications and ends with a
 * BlankItem placeholder while more can be loaded. The constructor fills that list from a storage
 * that already exists. restoreStorage instead fills it with placeholders and reloads a newly
 * created storage. Callbacks registered on the storage replace the list on a full load or extend
 * it on load-more, and onDestroy removes them. The selection fields are set by
 * setCurrentPublication or setPublicationByPosition and read back by the view and the base
 * presenter.
 */
package ru.ralvoza.space.activities.publications.details.activity.list;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.publications.details.activity.base.PublicationDetailsPresenter;
import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;
import ru.ralvoza.space.activities.publications.list.model.BlankItem;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationType;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationView;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.network.callback.EntityCallback;
import ru.ralvoza.space.network.error.APIError;
import ru.ralvoza.space.network.responses.Author;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class PublicationDetailsListPresenter extends PublicationDetailsPresenter<IPublicationDetailsListView> {

    /**
     * Created by initLoadAllCallback. restoreStorage creates it first, with the restored size and
     * params, so onFirstViewAttach does not build and register a second one.
     */
    private EntityCallback<List<PublicationViewItem>> loadAllCallback;
    /**
     * Built once and cached by getLoadMoreCallback, so the instance removed in onDestroy is the
     * same one added in onFirstViewAttach.
     */
    private EntityCallback<List<PublicationViewItem>> loadMoreCallback;

    private String   currentNavigationId;
    /**
     * Id of the selected publication, or null when no publication is selected; while it is null,
     * each load-more result selects an item.
     */
    private Integer  currentPublicationId;
    /**
     * Comment id handed out once through popCommentIdForPublication and then cleared.
     */
    private Integer  commentToScroll;
    private boolean  shouldShowKeyboard;
    private String   storageUUID;
    /**
     * Entries that are not PublicationViewItem, such as BlankItem placeholders, carry no
     * publication id, and lookups by position fall back or return null for them.
     */
    private List<ViewItem> publicationItems;

    public PublicationDetailsListPresenter(String storageUUID, boolean shouldShowKeyboard) {
        this.storageUUID = storageUUID;
        this.shouldShowKeyboard = shouldShowKeyboard;
        IBasePublicationStorage storage = getCurrentPublicationStorage();
        // With no storage or no publications, publicationItems stays null here; the load-all
        // callback creates the list when a full load arrives.
        if (storage == null) return;
        List<PublicationViewItem> publications = storage.getPublications();
        if (publications == null) return;
        publicationItems = new ArrayList<>();

        setPublicationsToAdapter(publications,storage.hasMore());
    }

    /**
     * Создаёт хранилище по имени класса, заполняет список заглушками и перезагружает его с сохранёнными параметрами.
     */
    public void restoreStorage(String className, int size, Bundle params){
        Timber.d("restoreStorage");
        try {
            publicationItems = new ArrayList<>();
            // One placeholder per previous page keeps the pager at `size` pages while the reload
            // runs; the load-all callback later compares `size` with the loaded count.
            for(int i =0;i<size;i++) publicationItems.add(new BlankItem());
            // The class named by className needs an accessible no-arg constructor. On
            // failure the error is only logged and the placeholders remain.
            IBasePublicationStorage storage = (IBasePublicationStorage)Class.forName(className).newInstance();
            // The callback must exist and be registered before loadAllWithParams, so the result
            // reaches it; it also captures params for its retry action.
            initLoadAllCallback(size, params);
            storage.addLoadCallback(loadAllCallback);
            // The storage is registered under this presenter's storageUUID, not the className
            // argument, because getCurrentPublicationStorage looks it up that way.
            StorageManager.getManager().putStorage(storageUUID, storage);
            storage.loadAllWithParams(params);
        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e){
            Timber.d(e);
        }

    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        IBasePublicationStorage currentPublicationStorage = getCurrentPublicationStorage();
        if (currentPublicationStorage == null) return;
        Timber.d("onFirstViewAttach on details");
        currentPublicationStorage.addLoadMoreCallback(getLoadMoreCallback());
        // Skipped when restoreStorage already registered a callback. Otherwise size 0 means a
        // result never resets the position, and null params make the retry only hide errors.
        if (loadAllCallback == null) {
            initLoadAllCallback(0, null);
            currentPublicationStorage.addLoadCallback(loadAllCallback);
        }
        // Picks up unlock events the storage is already emitting, so pages unlocked before this
        // attach are still redrawn.
        subscribeToPublicationUnlock(currentPublicationStorage.getCurrentHiddenRemovingObservable());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IBasePublicationStorage storage = getCurrentPublicationStorage();
        if (storage == null) return;
        // Removal works because getLoadMoreCallback returns the cached instance that was added,
        // not a new one.
        storage.removeLoadMoreCallback(getLoadMoreCallback());
        storage.removeLoadCallback(loadAllCallback);
    }

    /**
     * Appends after the existing items and adds one trailing BlankItem when hasMore is true. For
     * example, 3 publications with hasMore true grow the list by 4. A null list is logged with its
     * call stack and changes nothing.
     */
    private void setPublicationsToAdapter(List<PublicationViewItem> publications, boolean hasMore) {
        if (publications == null) {
            Timber.e("setPublicationsToAdapter is null!!! with stacktrace %s", Utils.getCallStackTrace());
            return;
        }
        Timber.d("setPublicationsToAdapter(size:%s)", publications.size());
        publicationItems.addAll(publications);
        if (hasMore) publicationItems.add(new BlankItem());
    }

    @Override
    public Integer getCurrentPublicationId() {
        return currentPublicationId;
    }

    @Override
    public Integer getCurrentPublicationIdByPosition(int position) {
        // The position must be inside the list, otherwise get throws. For a placeholder the method
        // falls back to the currently selected id.
        if (publicationItems.get(position) instanceof PublicationViewItem ) {
            PublicationViewItem item = (PublicationViewItem) this.publicationItems.get(position);
            Timber.d("getCurrentPublicationIdByPosition position =" + position+" publId="+item.getId());
            return item.getId();
        }
        return getCurrentPublicationId();
    }

    @Override
    public String getCurrentNavigationId() {
        return currentNavigationId;
    }


    @Override
    protected void onHiddenPublicationsUnlock(HiddenPublicationType... types) {
        IBasePublicationStorage storage = getCurrentPublicationStorage();
        if (storage == null) return;
        // The storage removes the hides of the given types; the id stream it returns is handled
        // like the one subscribed on first attach.
        subscribeToPublicationUnlock(storage.removeHideFromPublication(types));
    }

    /**
     * For each emitted id, the main thread finds the first item that is a HiddenPublicationView
     * with that parent id or a PublicationViewItem with that id, and the view redraws that
     * position. Errors and completion are only logged, and a null observable gives a null
     * subscription.
     */
    private Subscription subscribeToPublicationUnlock(Observable<Integer> hiddenRemovingObservable) {
        if (hiddenRemovingObservable == null) return null;
        return hiddenRemovingObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(publicationId -> {
                            Timber.d("onHiddenPublicationsUnlockDetails(publicationId %s from %s)", publicationId, getClass().getCanonicalName());
                            int position = CollectionUtils.findItemIndexBy(publicationItems, item -> {
                                if (item instanceof HiddenPublicationView) {
                                    return (((HiddenPublicationView) item).getParentPublicationId()).equals(publicationId);
                                }
                                if (item instanceof PublicationViewItem) {
                                    return ((PublicationViewItem) item).getId().equals(publicationId);
                                }
                                return false;
                            });
                            Timber.d("onHiddenPublicationsUnlockDetails2 id %s position %s", publicationId, position);
                            getViewState().updatePublicationByPosition(position);
                        },
                        throwable -> {
                            Timber.d("Details error while transform after unlock");
                            Timber.d(throwable);
                        },
                        () -> {
                            Timber.d("Details update complete");
                        });
    }

    /**
     * One-shot: after setCurrentPublication(nav, 42, 7, …), pop(42) returns 7 and a second pop(42)
     * returns null. pop(41) returns null and leaves the stored comment in place.
     */
    public Integer popCommentIdForPublication(Integer publicationId) {
        if (publicationId == null) return null;
        if (publicationId.equals(currentPublicationId)) {
            Integer result = commentToScroll;
            commentToScroll = null;
            return result;
        }
        return null;
    }

    @Override
    public IPublicationSourceProvider getPublicationSourceProvider() {
        return new IPublicationSourceProvider() {
            @Override
            public String getSourceName() {
                // The source is named by the storage key, the same key StorageManager uses for
                // this presenter.
                return storageUUID;
            }
        };
    }

    /**
     * Counts the trailing BlankItem and any restore placeholders as well as real publications.
     */
    public int getPublicationsCount() {
        return publicationItems.size();
    }

    public PublicationViewItem getPublicationByPosition(int position) {
        // Returns null for placeholders and for positions past the end; only the upper bound is
        // checked.
        if (position < publicationItems.size() && publicationItems.get(position) instanceof PublicationViewItem )
            return (PublicationViewItem) this.publicationItems.get(position);

        return null;
    }

    public void setPublicationByPosition(int position) {
        // The selection is cleared first, so a placeholder or out-of-range position leaves nothing
        // selected and the bottom panel untouched.
        currentPublicationId = null;
        currentNavigationId = null;
        if (publicationItems == null) return;
        if (publicationItems.size() <= position) return;
        if (publicationItems.get(position) instanceof PublicationViewItem ) {
            PublicationViewItem item = (PublicationViewItem) this.publicationItems.get(position);
            currentPublicationId = item.getId();
            currentNavigationId = item.getNavigationId();
            getViewState().drawBottomPanel(item);
        }
    }

    public void loadMore(){
        // Index -1 is the slot the load-more callback uses for its error, so a retry first clears
        // the error it shows.
        getViewState().hidePublicationErrors(-1);
        IBasePublicationStorage storage = getCurrentPublicationStorage();
        if (storage == null) return;
        if (storage.isLoadMoreEnd()) {
            storage.loadMore();
        }
    }

    private void loadAll(Bundle restoredParameters){
        getViewState().hideActivityAllErrors();
        IBasePublicationStorage storage = getCurrentPublicationStorage();

        if ( storage == null ) return;

        // Reloads only when restore parameters were captured; otherwise the retry just hides the
        // activity errors.
        if (restoredParameters != null) {
            storage.loadAllWithParams(restoredParameters);
        }
    }

    private EntityCallback<List<PublicationViewItem>> getLoadMoreCallback() {
        if (loadMoreCallback == null) {
            loadMoreCallback = new EntityCallback<List<PublicationViewItem>>() {
                @Override
                public void onLoaded(List<PublicationViewItem> publications) {
                    IBasePublicationStorage storage = getCurrentPublicationStorage();
                    if ( storage == null ) { return;}
                    // Index of the last item before appending. If that item is the BlankItem it is
                    // removed, so the index then points at the first new publication. For example,
                    // 5 publications plus a blank give size 6 and position 5; 3 new items land at
                    // 5..7, with a new blank at 8 if more remain. The list must not be empty.
                    int position = publicationItems.size() - 1;

                    if (publicationItems.get(position) instanceof BlankItem) publicationItems.remove(position);
                    setPublicationsToAdapter(publications, storage.hasMore());
                    // The view is told the index from which the content changed.
                    getViewState().onPublicationsLoaded(position);
                    if (currentPublicationId == null) {
                        // Nothing was selected yet, so the item at the boundary becomes the
                        // selection and the bottom panel is drawn for it.
                        setPublicationByPosition(position);
                    }

                }

                @Override
                public void onError(APIError error) {
                    // INTERNET errors are shown as network errors and all others as unknown; the
                    // error's action retries loadMore.
                    boolean isInternet = error.getErrorType().equals(APIError.ErrorType.INTERNET);
                    getViewState().showPublicationError(-1, ErrorViewModel.build(isInternet ? ErrorViewModel.ErrorType.NETWORK : ErrorViewModel.ErrorType.UNKNOWN)
                            .setAction0(PublicationDetailsListPresenter.this::loadMore).build());
                }

                @Override
                public void onLoading() {
                }
            };
        }
        return loadMoreCallback;
    }

    /**
     * `size` is the page count before the reload, 0 when not restoring. If a restore had 10 pages
     * and the reload returns 6, the view first moves to position 0 so it is not left past the new
     * end.
     */
    private void initLoadAllCallback(final int size, final Bundle restoredParameters) {
        loadAllCallback = new EntityCallback<List<PublicationViewItem>>() {
            @Override
            public void onLoaded(List<PublicationViewItem> publications) {
                Timber.d("onLoaded: publication loaded");
                int newSize = publications.size();
                if (size > newSize) {
                    getViewState().setCurrentPosition(0);
                }
                IBasePublicationStorage storage = getCurrentPublicationStorage();
                // Creates the list if the constructor left it null; the list is then fully
                // replaced, not merged.
                if (publicationItems == null) publicationItems = new ArrayList<>();
                publicationItems.clear();

                setPublicationsToAdapter(publications, storage.hasMore());
                // Cached page fragments are refreshed after the list is replaced, so they show the
                // new content.
                getViewState().updateCachedFragments();
            }

            @Override
            public void onError(APIError error) {
                if (error.getErrorType().equals(APIError.ErrorType.INTERNET)) {
                    // The retry reloads with the captured restore parameters, or only hides errors
                    // when none were captured.
                    getViewState().showActivityInternetError(() -> loadAll(restoredParameters));
                } else {
                    getViewState().showActivityUnknownError(() -> loadAll(restoredParameters));
                }
            }

            @Override
            public void onLoading() {
            }
        };
    }

    public void setCurrentPublication(String navigationId, Integer publicationId, Integer commentId, boolean shouldShowKeyboard) {
        if (publicationId == null) return;
        // Matches the first PublicationViewItem with the id. A non-null navigationId must also
        // match, while a null one accepts any navigation id.
        int currentPublicationIndex = CollectionUtils
                .findItemIndexBy(publicationItems, item -> item instanceof PublicationViewItem
                && publicationId.equals(((PublicationViewItem) item).getId())
                && (navigationId == null || navigationId.equals(((PublicationViewItem)item).getNavigationId())));
        // When nothing matches, the comment, selection and keyboard flag all keep their previous
        // values.
        if (currentPublicationIndex == -1) return;
        commentToScroll = commentId;
        currentPublicationId = publicationId;
        currentNavigationId = navigationId;
        this.shouldShowKeyboard = shouldShowKeyboard;
        getViewState().setCurrentPosition(currentPublicationIndex);
    }

    public String getStorageName() {
        return storageUUID;
    }

    void updateBottomPanelByPosition(int newPosition) {
        // For a placeholder or an out-of-range position, the base presenter receives null.
        super.updateBottomPanel(getPublicationByPosition(newPosition));
    }

    @Override
    public void updatePublication(PublicationViewItem publication) {
        super.updatePublication(publication);
        if (publication == null ) return;
        // Matches by id. The navigation id is compared only when the update carries a non-empty
        // one.
        int publicationNumber = CollectionUtils.findItemIndexBy(publicationItems,
                item ->
                        (item instanceof PublicationViewItem) &&
                                ( ((PublicationViewItem)item).getId().equals(publication.getId())) &&
                                (TextUtils.isEmpty(publication.getNavigationId()) || TextUtils.equals(publication.getNavigationId(),((PublicationViewItem)item).getNavigationId() ) )
        );
        if (publicationNumber != -1) {
            // Replaced in place so the item keeps its index and the pager positions stay the same;
            // only the first match is replaced.
            publicationItems.remove(publicationNumber);
            publicationItems.add(publicationNumber, publication);
        }
    }

    @Override
    protected void onPublicationRemoved(Integer publicationId, boolean removeFully) {
        // Only the first PublicationViewItem with that id is removed from the list.
        int position = CollectionUtils.findItemIndexBy(publicationItems,
                item -> (item instanceof PublicationViewItem) &&  publicationId.equals( ((PublicationViewItem)item).getId() ));
        if (position!=-1) publicationItems.remove(position);
        // A full removal is passed to the base presenter; otherwise the view only drops the cached
        // fragment at the removed index.
        if (removeFully) {
            super.onPublicationRemoved(publicationId, removeFully);
        } else {
            getViewState().removeCachedFragmentByPosition(position);
        }
     }

    @Override
    public Author getPublicationAuthor() {
        // The author is read from the storage by the selected id; the method gives null when
        // nothing is selected, the publication is missing or it has no author.
        if (currentPublicationId != null) {
            IBasePublicationStorage storage = getCurrentPublicationStorage();
            PublicationViewItem publication =  storage.getPublicationById(currentPublicationId);
            if (publication != null && publication.getPublicationAuthor() != null) {
                return publication.getPublicationAuthor();
            }
        }
        return null;
    }

    public boolean isShouldShowKeyboard() {
        return shouldShowKeyboard;
    }
}
