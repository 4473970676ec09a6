/*
 * Shows the results of publication share requests. A lazily created broadcast receiver listens on
 * the share state service's action. On a successful SHARE_ACTION update, it opens a system chooser
 * for the returned URL. On a SHARE_ACTION error, it asks the view to show an internet or quota
 * error whose retry starts a new share request for the same post. registerShareReceiver and
 * unRegisterShareReceiver use the application context and act on the same receiver instance, so
 * they must be called in pairs.
 */
package ru.ralvoza.space.activities.publications.handlers;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.publications.state.OperationError;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.activities.publications.state.publication.ShareMessageStateService;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.ui.CustomFontToast;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.IntentProcessor;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.ralvoza.space.utilities.stateservice.AbstractBroadcastStateReceiver;
import ru.ralvoza.space.utilities.stateservice.SimpleBroadcastService;

import timber.log.Timber;

public class ShareUrlHandler {

    private Activity activity;

    /**
     * Created on first use and kept, so unregistering acts on the same object that was registered.
     */
    private AbstractBroadcastStateReceiver localReceiver;

    private IBaseUIView baseUIView;

    public ShareUrlHandler(Activity activity, IBaseUIView baseUIView) {
        this.activity = activity;
        this.baseUIView = baseUIView;
    }

    public void registerShareReceiver() {
        getLocalReceiver().register(AtonApplication.getApp());
    }

    public void unRegisterShareReceiver() {
        getLocalReceiver().unregister(AtonApplication.getApp());
    }

    private void showShareDialog(String linkUrl) {
        // The shared URL is dropped when the activity is finishing.
        if(activity.isFinishing()) return;

        try {
            String title = activity.getString(R.string.select_app);
            Intent shareIntent = IntentProcessor.chooseSharingIntent(
                    activity,
                    linkUrl,
                    hasUserRights(),
                    title);
            activity.startActivity(shareIntent);
        } catch (Exception e) {
            Timber.d("strange things here");
            Timber.d(e);
        }

    }

    /**
     * Returns true for no cached user, empty rights, or rights other than NONE in any letter case.
     * For example, "none" gives false, "ADMIN" gives true, and no cached user gives true. The
     * result is passed to chooseSharingIntent.
     */
    private boolean hasUserRights() {
        UserEntity currentUser = RepositoryManager.getCurrentUserRepository().getCachedUser();
        return currentUser == null || TextUtils.isEmpty(currentUser.getRights()) ||
                !(currentUser.getRights().equalsIgnoreCase("NONE"));
    }

    private void copyToClipBoard(String linkUrl) {
        if(activity.isFinishing()) return;
        // Copies the link first, then confirms it with a short toast.
        AtonTextUtils.copyToClipboard(activity, linkUrl);
        CustomFontToast.makeText(activity, activity.getString(R.string.link_clipboard_message), Toast.LENGTH_SHORT).show();
    }

    private AbstractBroadcastStateReceiver getLocalReceiver() {
        // The action string is read from the share state service once, when the receiver is first
        // built.
        if(localReceiver == null) localReceiver = new AbstractBroadcastStateReceiver(
                PublicationStateService.getService().getShareMessageStateService().getServiceAction()) {

            @Override
            protected void processErrorPublicationState(OperationError operation, Intent intent) {
                // processing errors
                if(operation != OperationError.SHARE_ACTION) return;
                // Errors from other operations on this action are ignored. Without a view, the
                // error is dropped because there is nowhere to show it.
                if(baseUIView == null) return;

                final Throwable throwable = SimpleBroadcastService.getOperationError(intent);
                // The item id is cast to Integer and unboxed. A post id of -1 drops the error
                // without showing anything.
                final int postId = (Integer) SimpleBroadcastService.getItemId(intent);
                if(postId == -1) return;

                // Connection failures get the internet error; every other failure is shown as the
                // sharing quota error. Both retry the same postId through repeatShare.
                if(NetworkErrorSplitter.isInternetConnectionException(throwable)) {
                    baseUIView.showInternetError(() -> repeatShare(postId));
                } else {
                    baseUIView.showTextError(R.string.sharing_quota_error, () -> repeatShare(postId));
                }

            }

            @Override
            protected void processUpdatePublicationState(OperationError operation, Intent intent) {
                // processing share url
                if(operation != OperationError.SHARE_ACTION) return;
                String sharedUrl = ShareMessageStateService.getSharedUrl(intent);
                // A null URL is ignored, so no chooser opens.
                if(sharedUrl != null) showShareDialog(sharedUrl);
            }

        };
        return localReceiver;
    }

    /**
     * Starts a fresh share request, whose result comes back through this receiver while it is
     * registered.
     */
    private void repeatShare(int postId) {
        PublicationStateService.getService()
                .getShareMessageStateService()
                .startShareRequest(postId);
    }


}
