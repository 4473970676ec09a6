/*
 * Tracks comment deletion per comment id. startRemoveRequest stores a removing state that carries
 * the parent publication id and passes the delete call to actionSubscribe. A response sets
 * isRemoved from its ok flag, and an error clears both flags. Non-error broadcasts for a real item
 * id also carry an is-removed flag, read back with getIsRemoved, next to the parent id added by
 * the base class.
 */
package ru.ralvoza.space.activities.publications.state.comment;

import android.content.Intent;

import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.state.OperationError;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.utilities.stateservice.IBroadcastService;
import ru.ralvoza.space.utilities.stateservice.SimpleBroadcastService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentRemoveStateService extends CommentBaseStateService<CommentRemoveStateService.RemoveState, BaseResponse> {
    private static final String PRM_IS_REMOVED = "PRM_IS_REMOVED";

    public CommentRemoveStateService() {
        super(OperationError.COMMENT_REMOVE_REQUEST);
    }

    public static boolean getIsRemoved(Intent intent) {
        return intent.getBooleanExtra(PRM_IS_REMOVED, false);
    }

    @Override
    protected void updateIntentBeforeSend(RemoveState state, Intent intent) {
        super.updateIntentBeforeSend(state, intent);
        IBroadcastService.EventType eventType = SimpleBroadcastService.getEventType(intent);
        int itemId = (Integer) SimpleBroadcastService.getItemId(intent);
        // -1 is an item id not tied to a comment; such broadcasts and error broadcasts get no
        // flag, so getIsRemoved defaults to false for them.
        if (itemId != -1 && eventType != IBroadcastService.EventType.ERROR) {
            // When called from the base class, state is already the stored entry for itemId, so
            // the null check also guards the second lookup.
            intent.putExtra(PRM_IS_REMOVED, state != null && getCurrentState(itemId).isRemoved);
        }
    }

    @Override
    protected Integer getEntityId(CommentViewItem comment) {
        return comment.getId();
    }

    @Override
    protected RemoveState transformResultToState(BaseResponse result, RemoveState currentState) {
        currentState.isRemoving = false;
        // Removal is taken from the response's isOk value.
        currentState.isRemoved = result.isOk();
        return currentState;
    }

    @Override
    protected RemoveState transformErrorToState(Throwable throwable, RemoveState currentState) {
        // After a failed call the comment is neither removing nor removed.
        currentState.isRemoving = false;
        currentState.isRemoved = false;
        return currentState;
    }

    @Override
    protected boolean checkResultErrors(BaseResponse result) {
        return result == null || !result.isOk();
    }

    @Override
    protected RemoveState getStateFromPublication(CommentViewItem comment, RemoveState currentState) {
        // An existing state is left untouched; a new one starts not removing and not removed, with
        // the comment's parent publication id.
        if (currentState == null) {
            currentState = new RemoveState();
            currentState.isRemoving = false;
            currentState.parentId = comment.getParentPublicationId();
        }
        return currentState;
    }


    public void startRemoveRequest(Integer pubId, Integer entityId) {
        Observable<BaseResponse> request = removeComment(entityId);
        RemoveState newState = new RemoveState();
        newState.isRemoving = true;
        newState.isRemoved = false;
        // Keeping pubId as parentId lets the broadcasts for this comment name its publication.
        newState.parentId = pubId;


        actionSubscribe(request, entityId, newState);
        onStateChanged(entityId, operation);
    }

    public boolean isPublicationRemoving(Integer publicationId) {
        // Keyed by comment id, the key returned by getEntityId; no state means false.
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

    private Observable<BaseResponse> removeComment(Integer commentId) {
        return RestClient.getPublicationService()
                .removeComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isRemoving is set while the delete call is pending and cleared by either outcome.
     */
    static class RemoveState extends BaseCommentViewState {
        boolean isRemoving;
        boolean isRemoved;
    }
}
