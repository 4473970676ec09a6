/*
 * Shared presenter logic for publication detail screens: it validates and sends comments, reacts
 * to publication state broadcasts, and passes hidden-publication unlock events on to subclasses.
 * Subclasses supply the current publication id and the id for a pager position, and the storage is
 * looked up by the source name from getPublicationSourceProvider(). Both broadcast receivers are
 * created lazily, registered once on first view attach and unregistered in onDestroy, so these two
 * calls must stay paired. A successful comment clears and hides the input and broadcasts an
 * update-after-comment intent for that publication.
 */
package ru.ralvoza.space.activities.publications.details.activity.base;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.arellomobile.mvp.MvpPresenter;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.publications.details.fragment.base.DetailsBroadcastEventsReceiver;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationType;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.qualification.PublicationUnlockBroadcastReceiver;
import ru.ralvoza.space.activities.publications.state.OperationError;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.activities.publications.state.publication.PublicationRemoveSateService;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.ralvoza.space.utilities.stateservice.AbstractBroadcastStateReceiver;
import ru.ralvoza.space.utilities.stateservice.SimpleBroadcastService;

import rx.Subscription;

import timber.log.Timber;

public abstract class PublicationDetailsPresenter<V extends IPublicationDetailsView> extends MvpPresenter<V>
        implements IPublicationDetailsPresenter {
    /**
     * The send request in flight; while Utils.isSubscribed reports it active, further sendComment
     * calls are ignored, so a double tap cannot post the comment twice.
     */
    private Subscription sendCommentSubscription;

    private PublicationDetailsModel model;
    /**
     * Created on first use by getLocalReceiver so the same instance is registered and later
     * unregistered.
     */
    private AbstractBroadcastStateReceiver localStateReceiver;
    private PublicationUnlockBroadcastReceiver unlockReceiver;

    public PublicationDetailsPresenter() {
        super();
        this.model = new PublicationDetailsModel();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Done on first attach rather than on every attach, so reattaching a view does not
        // register the receivers a second time.
        getLocalReceiver().register(AtonApplication.getApp());
        getUnlockReceiver().register(AtonApplication.getApp());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLocalReceiver().unregister(AtonApplication.getApp());
        getUnlockReceiver().unregister(AtonApplication.getApp());
    }

    @Override
    public void sendComment(String commentText) {
        // Null or empty text is dropped silently; this is the same check that enables the send
        // button.
        if (!isCommentValid(commentText)) {
            return;
        }
        if (Utils.isSubscribed(sendCommentSubscription)) {
            return;
        }
        // Captured once so every callback reports to the publication the comment was sent for,
        // even if the user pages to another one before the response arrives.
        final Integer publicationId = getCurrentPublicationId();
        // Clears errors from an earlier attempt before the new one starts.
        getViewState().hidePublicationErrors(publicationId);
        // The service takes the id as a string, e.g. 42 becomes "42".
        String pubIdStr = publicationId.toString();
        // Errors go through NetworkErrorSplitter, which is given an action that releases the
        // subscription, a handler for network failures that shows a NETWORK error and a handler
        // for Retrofit errors that shows an UNKNOWN one; each error's action hides it again.
        sendCommentSubscription = model.sendComment(pubIdStr, commentText)
                .subscribe(
                        response -> {
                            // Released first so the guard above allows a new send whatever the
                            // outcome.
                            Utils.unsubscribe(sendCommentSubscription);
                            if (!response.isOk()) {
                                final String error = response.getError();
                                // A "not_enough_rights" error, matched case-insensitively, opens
                                // the tariff dialog; any other error shows an UNKNOWN error whose
                                // action dismisses it.
                                if (error.equalsIgnoreCase("not_enough_rights")) {
                                    getViewState().showTariffDialogFragment();
                                } else {
                                    getViewState().showPublicationError(publicationId,
                                            ErrorViewModel.build(ErrorViewModel.ErrorType.UNKNOWN)
                                                    .setAction0(() -> getViewState().hidePublicationErrors(publicationId))
                                                    .build());
                                }
                                // Returning here keeps the typed text in place after a failed
                                // send.
                                return;
                            }
                            getViewState().setComment("");
                            getViewState().commentViewVisible(false);
                            LocalBroadcastManager.getInstance(AtonApplication.getApp())
                                    .sendBroadcast(DetailsBroadcastEventsReceiver.updateAfterComment(publicationId));
                        },
                        new NetworkErrorSplitter(
                                () -> Utils.unsubscribe(sendCommentSubscription),
                                networkError ->
                                        getViewState().showPublicationError(publicationId,
                                                ErrorViewModel.build(ErrorViewModel.ErrorType.NETWORK)
                                                        .setAction0(() -> getViewState().hidePublicationErrors(publicationId))
                                                        .build()),
                                retrofit2Error ->
                                        getViewState().showPublicationError(publicationId,
                                                ErrorViewModel.build(ErrorViewModel.ErrorType.UNKNOWN)
                                                        .setAction0(() -> getViewState().hidePublicationErrors(publicationId))
                                                        .build())));
    }

    @Override
    public void hideCommentView() {
        getViewState().commentViewVisible(false);
        getViewState().setComment("");
    }

    @Override
    public void commentWithAuthor(String text) {
        // An empty name stays empty; otherwise it gets an @ prefix, e.g. "user" becomes "@user".
        text = text.isEmpty() ? "" : "@" + text;
        getViewState().commentWithAuthor(text);
    }

    @Override
    public void setComment(String text) {
        // The text is not stored; it only decides whether the send button is enabled.
        checkComment(text);
    }

    @Override
    public abstract Integer getCurrentPublicationId();

    public abstract String getCurrentNavigationId();

    /**
     * Maps a pager position to the id of the publication shown there.
     */
    @Override
    public abstract Integer getCurrentPublicationIdByPosition(int index);

    @Override
    public void updatePublication(PublicationViewItem publicationViewItem) {
        IBasePublicationStorage storage = getCurrentPublicationStorage();
        // No storage is registered for the current source name, so the update is dropped.
        if (storage == null) {
            return;
        }
        storage.updatePublicationViewItem(publicationViewItem);
    }

    /**
     * Called by the unlock receiver with the publication types that were unlocked.
     */
    protected abstract void onHiddenPublicationsUnlock(HiddenPublicationType... types);

    protected IBasePublicationStorage getCurrentPublicationStorage() {
        // Storage is found by the source name, so every screen reading the same source shares one
        // storage.
        return StorageManager.getManager().getStorage(getPublicationSourceProvider().getSourceName(), IBasePublicationStorage.class);
    }

    protected <T extends IBasePublicationStorage> T getCurrentPublicationStorage(Class<T> clazz) {
        return StorageManager.getManager().getStorage(getPublicationSourceProvider().getSourceName(), clazz);
    }

    private void checkComment(String text) {
        boolean sendAllow = isCommentValid(text);
        getViewState().setSendButtonEnabled(sendAllow);
    }

    private boolean isCommentValid(String text) {
        // TextUtils.isEmpty checks only null and length, so whitespace-only text such as "  "
        // counts as valid.
        return !TextUtils.isEmpty(text);
    }

    private AbstractBroadcastStateReceiver getLocalReceiver() {
        if (localStateReceiver == null) {
            // Listens on four actions: removal, saving and share-message state, plus the general
            // publication state service.
            localStateReceiver = new AbstractBroadcastStateReceiver(
                    PublicationStateService.getService().getPublicationRemoveSateService().getServiceAction(),
                    PublicationStateService.getService().getPublicationSaveStateService().getServiceAction(),
                    PublicationStateService.getService().getShareMessageStateService().getServiceAction(),
                    PublicationStateService.getService().getServiceAction()) {

                @Override
                protected void processErrorPublicationState(OperationError state, Intent intent) {
                    // Error states are only logged.
                    Timber.d("processErrorPublicationState %s", state);
                }

                @Override
                protected void processUpdatePublicationState(OperationError state, Intent intent) {
                    Timber.d("processUpdatePublicationState %s", state);
                    // -1 means the intent carried no item id.
                    final Integer itemId = (Integer) SimpleBroadcastService.getItemId(intent);
                    if (itemId == -1)
                        return;
                    boolean shouldUpdate = itemId.equals(getCurrentPublicationId());

                    // Events for other publications are ignored except removal requests, which
                    // still reach the switch with shouldUpdate false.
                    if (!shouldUpdate && !OperationError.REMOVE_PUBLICATION_REQUEST.equals(state))
                        return;
                    IBasePublicationStorage storage = getCurrentPublicationStorage();
                    if (storage == null) {
                        return;
                    }
                    // The item is read for the current publication, not for itemId, and may be
                    // null; updateBottomPanel skips a null item.
                    PublicationViewItem item = storage.getPublicationById(getCurrentPublicationId());
                    // States not listed here are ignored.
                    switch (state) {
                        case SAVE_REQUEST:
                        case SHARE_ACTION:
                        case SERVER_UPDATE:
                            updateBottomPanel(item);
                            break;
                        case REMOVE_PUBLICATION_REQUEST:
                            updateBottomPanel(item);
                            // onPublicationRemoved is called only when the intent reports that the
                            // removal actually happened.
                            boolean isRemoved = PublicationRemoveSateService.getIsRemoved(intent);
                            if (isRemoved) {
                                onPublicationRemoved(itemId, shouldUpdate);
                            }
                            break;
                    }
                }
            };
        }
        return localStateReceiver;
    }

    private PublicationUnlockBroadcastReceiver getUnlockReceiver() {
        if (unlockReceiver == null) {
            unlockReceiver = new PublicationUnlockBroadcastReceiver() {
                @Override
                protected void onHiddenPublicationsUnlock(HiddenPublicationType... types) {
                    // Forwards to the presenter's abstract hook so subclasses decide how to react.
                    PublicationDetailsPresenter.this.onHiddenPublicationsUnlock(types);
                }
            };
        }
        return unlockReceiver;
    }


    /**
     * The default only informs the view; attached is true when the removed publication is the one
     * currently shown, and overrides may use it.
     */
    protected void onPublicationRemoved(Integer publicationId, boolean attached) {
        getViewState().onPublicationRemoved(publicationId);
    }

    protected void updateBottomPanel(PublicationViewItem item) {
        if (item != null)
            getViewState().drawBottomPanel(item);
    }

    /**
     * Reuses the after-comment broadcast to make the current page reload.
     */
    protected void updateCurrentPage() {
        LocalBroadcastManager.getInstance(AtonApplication.getApp())
                .sendBroadcast(DetailsBroadcastEventsReceiver.updateAfterComment(getCurrentPublicationId()));
    }
}
