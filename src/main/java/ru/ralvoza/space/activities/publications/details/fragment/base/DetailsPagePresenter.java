/*
 * Drives one publication's details page: it holds the current view item and its id, loads the
 * publication through the model, and sends results, loader states, errors and scroll requests to
 * the view state. A load starts in initialLoad or refresh, runs through subscribeForUpdate and
 * ends in updatePublication or an updatePublicationError overload, while the start and end hooks
 * lock and unlock actions on the publication in the shared state service. Two local receivers,
 * registered on first view attach and unregistered in onDestroy, redraw parts of the page or
 * reload it when state or comment broadcasts arrive. Subclasses supply the model.
 */
package ru.ralvoza.space.activities.publications.details.fragment.base;

import android.content.Intent;
import android.text.TextUtils;

import com.arellomobile.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationTransformer;
import ru.ralvoza.space.activities.publications.state.OperationError;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.activities.publications.state.comment.CommentBaseStateService;
import ru.ralvoza.space.activities.publications.state.comment.CommentRemoveStateService;
import ru.ralvoza.space.activities.publications.state.publication.SalesInfoStateService;
import ru.ralvoza.space.activities.publications.storage.NewPostsLookedStorage;
import ru.ralvoza.space.activities.publications.storage.PostsViewedStorage;
import ru.ralvoza.space.network.responses.PublicationResponse;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.stateservice.AbstractBroadcastStateReceiver;
import ru.ralvoza.space.utilities.stateservice.SimpleBroadcastService;
import ru.ralvoza.space.utilities.trackers.TrackerUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;

import timber.log.Timber;

public abstract class DetailsPagePresenter<T extends IDetailsPageView>
        extends MvpPresenter<T>
        implements IDetailsPagePresenter {


    /**
     * Posts created more than this many whole days ago are not recorded as viewed.
     */
    private static final int OLD_POST_DAYS_LIMIT = 14;

    protected PublicationViewItem publicationViewItem;
    private Subscription loadSubscription;
    private AbstractBroadcastStateReceiver localStateReceiver;
    /**
     * Null while no publication is set or the set one is hidden; every load path returns early on
     * null.
     */
    protected Integer publicationId;
    /**
     * Comment to scroll to after the next successful load; null means the last comment.
     */
    private Integer targetCommentId;
    /**
     * Set by setTargetCommentId or by a comment broadcast, cleared by resetComment or after
     * scrolling to the last comment.
     */
    private boolean needScrollToComment;
    private boolean needShowKeyboard;


    @Override
    public void setPublication(PublicationViewItem viewItem) {
        // The item is stored even when null, so later calls such as scrollToPublicationEnd see the
        // empty state and return early.
        this.publicationViewItem = viewItem;
        if (viewItem == null) {
            getViewState().showEmpty();
            return;
        }

        Timber.d("setPublicationDetails %s isUnlocked %s ", viewItem.getId(),!viewItem.isPublicationHidden());
        if (viewItem.isPublicationHidden()) {
            // A hidden publication gets no id, which blocks initialLoad and refresh from
            // requesting it.
            this.publicationId = null;
        } else {
            this.publicationId = viewItem.getId();
        }
        getViewState().showPublication();
    }

    @Override
    public void initialLoad() {
        if (publicationId == null) return;
        // Only one load may run at a time; a second call while loadSubscription is active is
        // ignored.
        if (Utils.isSubscribed(loadSubscription)) return;

        // The loader is shown only when an item is already held; a first load with no item shows
        // none.
        if (hasContent()) {
            getViewState().setLoader(true);
        }

        // The method itself is passed as the repeater, so an error handler can rerun the same
        // load.
        subscribeForUpdate(
                getModel().getPublicationById(publicationId.toString()),
                this::initialLoad
        );
    }

    @Override
    public void refresh() {
        // When no load can start, the refresh indicator is still switched off so it does not keep
        // spinning.
        if (publicationId == null || Utils.isSubscribed(loadSubscription)) {
            getViewState().setRefresh(false);
            return;
        }

        subscribeForUpdate(
                getModel().getPublicationById(publicationId.toString()),
                this::refresh
        );
    }

    @Override
    public void scrollToPublicationEnd() {
        if (publicationViewItem == null) return;
        List<CommentViewItem> commentViewItems = publicationViewItem.getComments();
        // With no comments, the end of the publication body is the target; otherwise the last
        // comment is.
        if (commentViewItems == null || commentViewItems.size() <=0){
            getViewState().scrollToEndOfPublication();
        }else{
            getViewState().scrollToLastComment();
        }

    }

    @Override
    public Integer getPublicationId() {
        return publicationId;
    }

    @Override
    public PublicationViewItem getPublicationViewItem() {
        return publicationViewItem;
    }

    @Override
    public void checkError(Map<Integer, ErrorViewModel> errorsList) {
        // With no id, -1 is used as the lookup key, so errors stored under -1 apply to a page
        // without a publication.
        ErrorViewModel errorViewModel = errorsList.get(publicationId == null ? -1 : publicationId);

        if (errorViewModel == null) {
            getViewState().hideAllErrors();
        } else {
            // Network errors and all other error types get different views, each with the error's
            // retry action.
            if (errorViewModel.getErrorType() == ErrorViewModel.ErrorType.NETWORK) {
                getViewState().showInternetError(errorViewModel.getAction0());
            } else {
                getViewState().showUnknownError(errorViewModel.getAction0());
            }
        }
    }

    @Override
    public boolean isPublicationRemoving() {
        // Asks the shared removal service whether this publication is being removed;
        // subscribeForUpdate uses it to skip loading.
        return PublicationStateService
                .getService()
                .getPublicationRemoveSateService()
                .isPublicationRemoving(publicationId);
    }

    @Override
    public void scrollToLastElement() {
        if (publicationViewItem == null) return;

        List<CommentViewItem> commentViewItems = publicationViewItem.getComments();
        if (commentViewItems == null || commentViewItems.size() <=0){
            getViewState().scrollToEndOfPublication();
        }else{
            getViewState().scrollToLastComment();
        }
    }

    @Override
    public void checkFocusForNewComment() {
        // The comment input is prepared only when both a comment scroll and the keyboard were
        // requested.
        if (needScrollToComment && needShowKeyboard) {

            getViewState().prepareForCommentInput();
        }

    }

    @Override
    public void checkPostViewed() {
        PublicationViewItem item = getPublicationViewItem();
        if (item == null) return;



        Timber.d("checkPostViewed");
        // Posts older than the day limit are left out of both viewed storages.
        if (isPostOld(item)) return;

        savePostToViewedStorage(item);
    }

    ///////CONTROLLER////////////////////////////////////////////

    @Override
    public void attachView(T view) {
        super.attachView(view);
    }

    @Override
    public void detachView(T view) {
        // Stopping the load on detach hides the loader and ends the subscription while no view is
        // attached.
        cancelUpdate();
        super.detachView(view);
    }

    @Override
    public void onDestroy() {
            super.onDestroy();
            // Both receivers were registered in onFirstViewAttach with the application context and
            // are unregistered here with the same context.
            getLocalReceiver().unregister(AtonApplication.getApp());
            detailsBroadcastEventsReceiver.unregister(AtonApplication.getApp());
    }

    ///////OUTER CONTROLLER////////////////////////////////////////////

    public void setTargetCommentId(Integer commentId) {
        this.targetCommentId = commentId;
        needScrollToComment = commentId != null;
    }

    public void setKeyboardOnStart(boolean showKeyboard){
        needShowKeyboard = showKeyboard;
    }


    protected void subscribeForUpdate(Observable<PublicationResponse> updateObservable,
                                      Action0 operationRepeater) {
        // A hidden or removing publication is not requested: the start and end hooks run at once
        // and both progress indicators are cleared.
        if (publicationViewItem != null &&
                (publicationViewItem.isPublicationHidden() || isPublicationRemoving())) {
            onPublicationUpdateStart();
            getViewState().setLoader(false);
            getViewState().setRefresh(false);
            onPublicationUpdateEnd();
            return;

        }

        // The start hook disables actions on the publication when the request is subscribed; the
        // end hook re-enables them when the subscription ends.
        loadSubscription = updateObservable
                .doOnSubscribe(this::onPublicationUpdateStart)
                .doOnUnsubscribe(this::onPublicationUpdateEnd)
                .subscribe(
                        data -> {


                            if (data.isOk() && data.getMessage() != null) {

                                PublicationViewItem publicationViewItem = PublicationTransformer.transform(data.getMessage());
                                // The show-detail event is tracked only on the first load, while
                                // no item is held yet.
                                if (getPublicationViewItem() == null && publicationViewItem.getPublicationAuthor() != null) {
                                    trackPostEvent(getShowDetailNameEvent(), publicationViewItem.getPublicationAuthor().getFullName());
                                }
                                // A hidden publication with a title closes the page and returns to
                                // the feed with its teaser, tariff and transition link, before the
                                // item is stored.
                                if (publicationViewItem.isPublicationHidden() && !TextUtils.isEmpty(publicationViewItem.getPublicationTitle())) {
                                    getViewState().exitToFeed(
                                            publicationViewItem.getId(),
                                            publicationViewItem.getTeaserTitle(),
                                            publicationViewItem.getTariffDescription(),
                                            publicationViewItem.getHiddenPublicationView().getTransitionUrl()
                                    );
                                    // Every branch ends the subscription, so the end hook runs and
                                    // isSubscribed no longer blocks the next load.
                                    Utils.unsubscribe(loadSubscription);
                                    return;
                                }

                                updatePublication(publicationViewItem);
                                Utils.unsubscribe(loadSubscription);
                            } else {
                                updatePublicationError(data, operationRepeater);
                                Utils.unsubscribe(loadSubscription);
                                // A not-found response gets the not-found view in addition to the
                                // normal error handling.
                                if (data.isPublicatioNotFound()) {
                                    getViewState().showNotFound();
                                }
                            }
                        },
                        error -> {
                            // A thrown error goes to the Throwable overload; a response that is
                            // not OK or has no message goes to the response overload.
                            updatePublicationError(error, operationRepeater);
                            Utils.unsubscribe(loadSubscription);
                        });
    }


    protected boolean hasContent() {
        return publicationViewItem != null;
    }


    protected abstract IDetailsPageModel getModel();

    /**
     * Tracks the event with a caller-given state string; nothing is tracked while the publication
     * id is null.
     */
    protected void trackPostEvent(String eventName,String postState) {
        Integer publicationId = getPublicationId();
        if (publicationId == null) return;


        TrackerUtils.getMixpanelEventProducer().trackMap(
                eventName,
                TrackerUtils
                        .getMixpanelEventProducer()
                        .preparePostProperties(
                                publicationId,
                                postState
                        )
        );
    }
    /**
     * Same as the overload above, but the state is the full name of the current item's author, or
     * null when there is no item or author.
     */
    protected void trackPostEvent(String eventName) {
        Integer publicationId = getPublicationId();
        if (publicationId == null) return;

        String author = getPublicationViewItem() == null ||
            getPublicationViewItem().getAuthor() == null ?
                null : getPublicationViewItem().getAuthor().getFullName();
        TrackerUtils.getMixpanelEventProducer().trackMap(
                eventName,
                TrackerUtils
                        .getMixpanelEventProducer()
                        .preparePostProperties(
                                publicationId,
                                author
                        )
        );
    }

    protected void updatePublication(PublicationViewItem updatedPublication) {
        Timber.d("getPublicationById updated");

        PublicationViewItem oldValue = publicationViewItem;
        // When the old item has a navigation id, the new one is merged with it by the transformer
        // instead of replacing it.
        boolean processNavigation = oldValue != null && !TextUtils.isEmpty(oldValue.getNavigationId());
        this.publicationViewItem = processNavigation ?
               PublicationTransformer.processUpdatePublicationItem(updatedPublication, oldValue) :
               updatedPublication;
        getViewState().setLoader(false);
        getViewState().setRefresh(false);

        // The view gets both items so it can compare the new item with the old one.
        getViewState().updatePublication(publicationViewItem, oldValue);

        // The shared state service gets the new server data.
        PublicationStateService.getService().updateItemFromServer(publicationViewItem);


        // A comment scroll requested before the load runs only after the new content is in place.
        if (needScrollToComment) {
            scrollToComment();
        }
    }

    protected void updatePublicationError(Throwable throwable, Action0 operationRepeater) {
        Timber.d("getPublicationById error %s", throwable);
        getViewState().setLoader(false);
        getViewState().setRefresh(false);
        // A failed load drops any pending comment scroll, so a later load does not jump to that
        // comment.
        resetComment();
    }

    protected void updatePublicationError(PublicationResponse errorResponse, Action0 operationRepeater) {
        Timber.d("MyTAG_DetailsPagePresenter_updatePublicationError(): error %s", errorResponse);
        getViewState().setLoader(false);
        getViewState().setRefresh(false);
        resetComment();
    }

    protected void onPublicationUpdateStart() {
        Timber.d("MyTAG_DetailsPagePresenter_onPublicationUpdateStart(): publicationId is %s", publicationId);
       // No id means nothing was disabled, so there is nothing to disable or re-enable.
       if (publicationId != null) {
            PublicationStateService
                    .getService()
                    .disableAction(publicationId);
        }
    }

    protected void onPublicationUpdateEnd() {
        Timber.d("MyTAG_DetailsPagePresenter_onPublicationUpdateEnd(): publicationId is %s", publicationId);
        // Actions are re-enabled for the id that was current when the load started, before that id
        // is recomputed below.
        if (publicationId != null) {
            PublicationStateService
                    .getService()
                    .enableAction(publicationId);
        }
        // The id is recomputed from the latest item, so a publication that became hidden during
        // the load blocks further loads.
        if (publicationViewItem != null) {
            this.publicationId = publicationViewItem.isPublicationHidden() ? null : publicationViewItem.getId();
        }

    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
            // Registering on the first attach only, rather than on every attach, keeps one
            // registration per presenter lifetime, matching the single unregister in onDestroy.
            getLocalReceiver().register(AtonApplication.getApp());
            detailsBroadcastEventsReceiver.register(AtonApplication.getApp());
    }

    private void scrollToComment(){
        if(publicationViewItem == null) return;
        if(!needScrollToComment) return;
        // Without a target the last comment is shown and the flag cleared; with a target the flag
        // stays set, so each later update scrolls to that comment again.
        if (targetCommentId == null){
            getViewState().scrollToLastComment();
            needScrollToComment = false;
        } else{
            getViewState().scrollToComment(targetCommentId);
        }

    }

    private void resetComment(){
        targetCommentId = null;
        needScrollToComment = false;

    }
    /**
     * Whole days come from integer division, so a post 14 days and 23 hours old counts as 14 days
     * and is not old, while one 15 days old is.
     */
    private  boolean isPostOld(PublicationViewItem publicationViewItem){
        long creationDate = publicationViewItem.getCreationDate().getTime();
        long differenceInDays = millisToDays(System.currentTimeMillis() - creationDate);
        return differenceInDays>OLD_POST_DAYS_LIMIT;

    }
    private long millisToDays(long millis) {
        // One day is 1000 * 60 * 60 * 24 = 86,400,000 ms, which still fits in an int before the
        // long division.
        return millis / (1000 * 60 * 60 * 24);
    }


    /**
     * Built once on first use; it listens to the actions of the publication state service and of
     * ten of its sub-services.
     */
    private AbstractBroadcastStateReceiver getLocalReceiver() {
        if (localStateReceiver == null) {
            List<String> actions = new ArrayList<String>();
            actions.add(PublicationStateService.getService().getServiceAction());
            actions.add(PublicationStateService.getService().getSalesInfoStateService().getServiceAction());
            actions.add(PublicationStateService.getService().getPublicationRemoveSateService().getServiceAction());
            actions.add(PublicationStateService.getService().getPublicationLikeStateService().getServiceAction());
            actions.add(PublicationStateService.getService().getPublicationSaveStateService().getServiceAction());
            actions.add(PublicationStateService.getService().getShareMessageStateService().getServiceAction());
            actions.add(PublicationStateService.getService().getPublicationStatusStateService().getServiceAction());
            actions.add(PublicationStateService.getService().getVoteStateService().getServiceAction());
            actions.add(PublicationStateService.getService().getTrustVoteStateService().getServiceAction());
            actions.add(PublicationStateService.getService().getCommentLikeSateService().getServiceAction());
            actions.add(PublicationStateService.getService().getCommentRemoveStateService().getServiceAction());
            localStateReceiver = new AbstractBroadcastStateReceiver(actions) {
                @Override
                protected void processErrorPublicationState(OperationError error, Intent intent) {
                    Timber.d("MyTAG_DetailsPagePresenter_processErrorPublicationState(): %s", error);
                }

                @Override
                protected void processUpdatePublicationState(OperationError error, Intent intent) {
                    Timber.d("MyTAG_DetailsPagePresenter_processUpdatePublicationState(): %s", error);
                    Integer itemId = (Integer) SimpleBroadcastService.getItemId(intent);
                    Integer parentPublicationId = CommentBaseStateService.getParentPublicationId(intent);
                    Integer publicationId;
                    Integer commentId;
                    // for comment events the item id is the comment and the parent is the publication
                    if (parentPublicationId != null) {
                        publicationId = parentPublicationId;
                        commentId = itemId;
                    } else {
                        publicationId = itemId;
                        commentId = null;
                    }
                    // Sales updates carry an author user id instead of a publication id; if it
                    // matches this item's author, this page's id is used.
                    if (OperationError.SALES_UPDATE.equals(error)) {
                        String publicationsAuthorId = SalesInfoStateService.getUserId(intent);
                        if (publicationViewItem != null && publicationViewItem.getAuthor() != null &&
                                publicationsAuthorId.equals(publicationViewItem.getAuthor().getId())) {
                            publicationId = publicationViewItem.getId();
                        }
                    }

                    // Only events about the publication shown on this page are handled; events for
                    // other items are ignored.
                    boolean needUpdate = publicationId.equals(DetailsPagePresenter.this.publicationId);

                    // An id of -1 is skipped even when it matches.
                    if (publicationId != -1 && needUpdate) {
                        switch (error) {
                            // Each case redraws only the parts of the item that its operation can
                            // change.
                            case SERVER_UPDATE: {
                                getViewState().updateViewItem(publicationId,
                                        WhatChangeNotify.ACTIONS_PANEL,
                                        WhatChangeNotify.TRUST_VOTE_HOLDER,
                                        WhatChangeNotify.LIKES_COUNT
                                );
                                break;
                            }
                            case SAVE_REQUEST:
                            case SHARE_ACTION: {
                                getViewState().updateViewItem(publicationId,
                                        WhatChangeNotify.ACTIONS_PANEL
                                );
                                break;
                            }

                            case LIKE_REQUEST: {
                                getViewState().updateViewItem(publicationId,
                                        WhatChangeNotify.ACTIONS_PANEL
                                        ,WhatChangeNotify.LIKES_COUNT);
                                break;
                            }
                            case TRUST_VOTE_REQUEST: {
                                getViewState().updateViewItem(publicationId, WhatChangeNotify.TRUST_VOTE_HOLDER);
                                break;
                            }
                            case VOTE_REQUEST: {
                                getViewState().updateViewItem(publicationId, WhatChangeNotify.VOTE_HOLDER);
                                break;
                            }
                            case CHANGE_STATUS_ACTION: {
                                getViewState().updateViewItem(publicationId,
                                        WhatChangeNotify.MODERATOR_ACTIONS);
                                break;
                            }
                            case COMMENT_LIKE_REQUEST:{
                                // Comment likes redraw the comment by its own id, not the
                                // publication.
                                getViewState().updateViewItem(commentId,
                                    WhatChangeNotify.COMMENT_ACTIONS_PANEL);
                                break;
                            }
                            case COMMENT_REMOVE_REQUEST:{
                                // A removed comment changes the comment list, so the whole
                                // publication is reloaded; otherwise only that comment's state is
                                // redrawn.
                                if (CommentRemoveStateService.getIsRemoved(intent)) {
                                    getViewState().setLoader(true);
                                    DetailsPagePresenter.this.refresh();
                                } else {
                                    getViewState().updateCommentState(commentId);
                                }
                                break;

                            }
                            case REMOVE_PUBLICATION_REQUEST: {
                                getViewState().checkRemove();
                                break;
                            }
                            case SALES_UPDATE: {
                                getViewState().
                                        updateViewItem(publicationId,
                                                WhatChangeNotify.SALES_SEGMENTS);
                                break;
                            }
                        }
                    }
                }

            };
        }
        return localStateReceiver;
    }


    private void cancelUpdate() {
        // The loader is hidden before the subscription ends, so it does not stay visible.
        getViewState().setLoader(false);
        Utils.unsubscribe(loadSubscription);
    }


    private void savePostToViewedStorage(PublicationViewItem item){


        PostsViewedStorage postsViewedStorage =PostsViewedStorage.getInstance();
        // The first view of a post asks the view to check for removal, tracks the visibility event
        // and marks the post as looked.
        if(!postsViewedStorage.hasLooked(item.getId())){
            getViewState().checkRemove();

            trackPostEvent("PostIsVisibleFromDetails");
            postsViewedStorage.setLooked(item.getId());
        }

        NewPostsLookedStorage newPostsLookedStorage=NewPostsLookedStorage.getInstance();
        // The new-posts storage is updated separately, keyed by the whole item rather than its id.
        if(!newPostsLookedStorage.hasLooked(item)) {
            newPostsLookedStorage.setLooked(item);
        }




    }

    /**
     * Event name for the first-load tracking in subscribeForUpdate; subclasses may override it.
     */
    protected String getShowDetailNameEvent(){
        return "ShowPostDetail";
    }

    /**
     * Created with the presenter, so it exists before onFirstViewAttach registers it.
     */
    private DetailsBroadcastEventsReceiver detailsBroadcastEventsReceiver=new DetailsBroadcastEventsReceiver() {
        @Override
        protected void onPublicationUpdate(Integer updatedId) {
            // Only a broadcast for this page's publication triggers a reload, and only while no
            // load is running.
            if(updatedId!=null && updatedId.equals(publicationId)){
                if(!Utils.isSubscribed(loadSubscription)){
                    // Setting the flag makes the reload scroll to the target comment, or to the
                    // last comment when there is none.
                    needScrollToComment = true;
                    getViewState().setLoader(true);
                    refresh();

                }
            }
        }
    };




}
