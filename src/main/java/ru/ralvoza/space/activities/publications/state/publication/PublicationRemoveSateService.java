/*
 * Tracks publication deletion per publication id. startRemoveRequest stores a removing state,
 * passes the delete call to actionSubscribe, and signals the change. A response sets isRemoved
 * from its ok flag, while an error flips isRemoving and clears isRemoved. Each non-error broadcast
 * for a real item id carries an is-removed flag, read back by receivers through getIsRemoved.
 */
package ru.ralvoza.space.activities.publications.state.publication;

import android.content.Intent;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.state.OperationError;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.utilities.stateservice.AbstractBroadcastStateService;
import ru.ralvoza.space.utilities.stateservice.IBroadcastService;
import ru.ralvoza.space.utilities.stateservice.SimpleBroadcastService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublicationRemoveSateService extends AbstractBroadcastStateService<PublicationRemoveSateService.RemoveState, BaseResponse, PublicationViewItem> {
    private static final String PRM_IS_REMOVED = "PRM_IS_REMOVED";

    public PublicationRemoveSateService() {
        super(OperationError.REMOVE_PUBLICATION_REQUEST);
    }

    public static boolean getIsRemoved(Intent intent) {
        return intent.getBooleanExtra(PRM_IS_REMOVED, false);
    }

    @Override
    protected void updateIntentBeforeSend(Intent intent) {
        super.updateIntentBeforeSend(intent);
        int itemId = (Integer) SimpleBroadcastService.getItemId(intent);
        IBroadcastService.EventType eventType = SimpleBroadcastService.getEventType(intent);
        // Item id -1 and error events get no flag, which getIsRemoved reads as false.
        if (itemId != -1 && eventType != IBroadcastService.EventType.ERROR) {
            // The stored state is null-checked because an id may have no entry; a missing entry
            // means not removed.
            intent.putExtra(PRM_IS_REMOVED, getCurrentState(itemId) != null && getCurrentState(itemId).isRemoved);
        }
    }

    @Override
    protected Integer getEntityId(PublicationViewItem publication) {
        return publication.getId();
    }

    @Override
    protected RemoveState transformResultToState(BaseResponse result, RemoveState currentState) {
        currentState.isRemoving = false;
        // isOk alone decides whether the publication counts as removed.
        currentState.isRemoved = result.isOk();
        return currentState;
    }

    @Override
    protected RemoveState transformErrorToState(Throwable throwable, RemoveState currentState) {
        // Flipped rather than cleared: a state from startRemoveRequest goes from true to false,
        // but a state that was not removing would become true.
        currentState.isRemoving = !currentState.isRemoving;
        currentState.isRemoved = false;
        return currentState;
    }

    @Override
    protected boolean checkResultErrors(BaseResponse result) {
        return result == null || !result.isOk();
    }

    @Override
    protected RemoveState getStateFromPublication(PublicationViewItem publication, RemoveState currentState) {
        if (currentState == null) {
            currentState = new RemoveState();
            currentState.isRemoving = false;
        }
        // Recomputed on every refresh: a null publication marks the entry removed, and any
        // non-null one sets isRemoved back to false, even after a successful delete.
        currentState.isRemoved = publication == null;
        return currentState;
    }


    /**
     * Unlike the comment service, there is no parent id to store.
     */
    public void startRemoveRequest(Integer pubId) {
        Observable<BaseResponse> request = removePublication(pubId);
        RemoveState newState = new RemoveState();
        newState.isRemoving = true;
        newState.isRemoved = false;

        actionSubscribe(request, pubId, newState);
        onStateChanged(pubId, operation);
    }

    /**
     * No stored state means neither removing nor removed.
     */
    public boolean isPublicationRemoving(Integer publicationId) {
        RemoveState state = getCurrentState(publicationId);
        if (state == null) {
            return false;
        }
        return state.isRemoving;
    }

    public boolean isPublicationRemoved(Integer publicationId) {
        RemoveState state = getCurrentState(publicationId);
        if (state == null) {
            return false;
        }
        return state.isRemoved;
    }

    /**
     * The call runs on the IO scheduler and answers on the Android main thread.
     */
    private Observable<BaseResponse> removePublication(Integer pubId) {
        return RestClient.getPublicationService()
                .removePublication(pubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isRemoving marks a pending delete call; isRemoved marks a confirmed or inferred removal.
     */
    static class RemoveState {
        boolean isRemoving;
        boolean isRemoved;
    }
}
