/*
 * Builds a share link for a publication by loading system parameters on an IO thread and appending
 * the publication id to the base share URL, with the result delivered on the main thread.
 * startShareRequest hands that observable to the inherited actionSubscribe, keyed by the
 * publication id, and the link string itself becomes the stored state. Before a broadcast intent
 * is sent, updateIntentBeforeSend moves the stored link into the SHARED_URL extra and resets the
 * stored result, and receivers read it back with getSharedUrl. canShare rejects publications whose
 * group type is PrivateHidden or PrivateVisible.
 */
package ru.ralvoza.space.activities.publications.state.publication;

import android.content.Intent;
import android.text.TextUtils;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.state.OperationError;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.stateservice.AbstractBroadcastStateService;
import ru.ralvoza.space.utilities.stateservice.IBroadcastService;
import ru.ralvoza.space.utilities.stateservice.SimpleBroadcastService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Сервис управления состоянием репоста публикации.
 */

public class ShareMessageStateService extends AbstractBroadcastStateService<String, String, PublicationViewItem> {
    /**
     * Extra key written by updateIntentBeforeSend and read by getSharedUrl; both sides must use
     * this same key.
     */
    private static final String SHARED_URL = "SHARED_URL";

    public ShareMessageStateService() {
        super(OperationError.SHARE_ACTION);
    }

    @Override
    protected String getStateFromPublication(PublicationViewItem data, String state) {
        return null;
    }

    public static String getSharedUrl(Intent intent) {
        return intent.getStringExtra(SHARED_URL);
    }

    @Override
    protected String transformResultToState(String data, String state) {
        // The link string from share() is kept unchanged as the state.
        return data;
    }

    @Override
    protected String transformErrorToState(Throwable e, String state) {
        return null;
    }

    @Override
    protected boolean checkResultErrors(String result) {
        // A null or empty link counts as a failed result.
        return TextUtils.isEmpty(result);
    }

    @Override
    protected Integer getEntityId(PublicationViewItem entity) {
        return entity.getId();
    }

    public void startShareRequest(Integer publicationId) {
        final Observable<String> responseObservable = share(publicationId);
        // Starts with a null state, since nothing exists for this publication until the link
        // arrives.
        actionSubscribe(responseObservable, publicationId, null);
    }

    @Override
    protected void updateIntentBeforeSend(Intent intentToSend) {
        // The base class updates the intent first; the item id and event type below are then read
        // back from that intent.
        super.updateIntentBeforeSend(intentToSend);

        int itemId = (Integer) SimpleBroadcastService.getItemId(intentToSend);
        IBroadcastService.EventType eventType = SimpleBroadcastService.getEventType(intentToSend);

        // An item id of -1 is treated as no item, and error broadcasts carry no link.
        if ((itemId != -1) && (eventType != IBroadcastService.EventType.ERROR)) {
            String state = getCurrentState(itemId);
            // The stored link is read before the item's result is reset to null, so it is placed
            // in the extra and then dropped from the service.
            setActionResult(itemId, null);

            intentToSend.putExtra(SHARED_URL, state);
        }
    }

    public boolean canShare(PublicationViewItem publicationViewItem) {
        return isPublicationSharable(publicationViewItem);
    }

    private boolean isPublicationSharable(PublicationViewItem publicationViewItem) {
        // A publication with no group can be shared.
        if (publicationViewItem.getGroup() == null) {
            return true;
        }

        // A group without a type is also treated as shareable.
        if (publicationViewItem.getGroup().getType() == null) {
            return true;
        }

        // Case is ignored, so a type of "privatevisible" blocks sharing just as "PrivateVisible"
        // does.
        return !publicationViewItem.getGroup().getType().equalsIgnoreCase("PrivateHidden") &&
                !publicationViewItem.getGroup().getType().equalsIgnoreCase("PrivateVisible");
    }

    private Observable<String> share(Integer publicationId) {
        // Only the loaded parameters' base share URL is used; the id is appended as text, so id 42
        // yields the base URL followed by "42".
        return RepositoryManager.getSystemParametersRepository().loadSystemParameters()
                .subscribeOn(Schedulers.io())
                .flatMap(parameters -> Observable.just(parameters.getBaseShareUrl() + publicationId))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
