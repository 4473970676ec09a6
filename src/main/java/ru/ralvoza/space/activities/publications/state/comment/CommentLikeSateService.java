/*
 * Tracks optimistic like toggles for comments, keyed by comment id. startLikeStateRequest builds a
 * new state with the expected count and passes it, with the add or remove call, to
 * actionSubscribe. A successful response commits that count as the rollback baseline, while an
 * error flips the flag back and restores the earlier count. Getters prefer this cached state over
 * the comment model, and each broadcast carries the parent publication id through the base class.
 */
package ru.ralvoza.space.activities.publications.state.comment;

import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.state.OperationError;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentLikeSateService extends CommentBaseStateService<CommentLikeSateService.CommentLikeViewState, BaseResponse> {

    public CommentLikeSateService() {
        super(OperationError.COMMENT_LIKE_REQUEST);
    }

    @Override
    protected boolean checkResultErrors(BaseResponse result) {
        return result == null || !result.isOk();
    }

    @Override
    protected CommentLikeViewState transformResultToState(BaseResponse result, CommentLikeViewState currentState) {
        // Success makes the optimistic count the new baseline for any later rollback.
        currentState.oldLikeCount = currentState.likeCount;
        return currentState;
    }

    @Override
    protected CommentLikeViewState transformErrorToState(Throwable throwable, CommentLikeViewState currentState) {
        // Undoes the optimistic change: e.g. a like that moved 5 to 6 fails and returns to not
        // liked with 5.
        currentState.isLiked = !currentState.isLiked;
        currentState.likeCount = currentState.oldLikeCount;
        return currentState;
    }

    @Override
    protected CommentLikeViewState getStateFromPublication(CommentViewItem comment, CommentLikeViewState currentState) {
        // Model values overwrite any cached optimistic ones; a state object is created only if
        // none exists.
        if (currentState == null)
            currentState = new CommentLikeViewState();
        currentState.isLiked = comment.isLiked();
        currentState.likeCount = comment.getLikesCount();
        currentState.oldLikeCount = comment.getLikesCount();
        currentState.parentId = comment.getParentPublicationId();
        return currentState;
    }

    @Override
    protected Integer getEntityId(CommentViewItem comment) {
        return comment.getId();
    }

    /**
     * A cached state, once present, wins over the model's own flag.
     */
    public Boolean isCommentLiked(CommentViewItem comment) {
        CommentLikeViewState state = getCurrentState(comment.getId());
        if (state == null) {
            return comment.isLiked();
        }
        return state.isLiked;
    }

    public Integer getCommentLikeCount(CommentViewItem comment) {
        CommentLikeViewState state = getCurrentState(comment.getId());
        if (state == null) {
            return comment.getLikesCount();
        }
        return state.likeCount;
    }
    public Integer getCommentLikeCount(Integer commentId, Integer likeCount) {
        CommentLikeViewState state = getCurrentState(commentId);
        if (state == null) {
            // A null count with no cached state reads as 0.
            return likeCount == null ? 0 : likeCount;
        }
        return state.likeCount;
    }
    public void startLikeStateRequest(Integer parentPubId, Integer entityId, Boolean isLiked, int oldLikeCount) {
        Observable<BaseResponse> request = isLiked ? addCommentLike(entityId) : removeCommentLike(entityId);

        // Starts from the cached count if any, so quick repeated taps build on the latest
        // optimistic value; e.g. cached 6 and an unlike gives 5.
        Integer likeCount = getCommentLikeCount(entityId, oldLikeCount);
        CommentLikeViewState newState = new CommentLikeViewState();
        newState.parentId = parentPubId;
        newState.likeCount = isLiked ? likeCount + 1 : likeCount - 1;
        // oldLikeCount is the value transformErrorToState puts back if the request fails.
        newState.oldLikeCount = oldLikeCount;
        newState.isLiked = isLiked;

        actionSubscribe(request, entityId, newState);
        onStateChanged(entityId, operation);
    }

    /**
     * Runs the call on the IO scheduler and delivers its response on the Android main thread.
     */
    private Observable<BaseResponse> removeCommentLike(long commentId) {
        return RestClient.getPublicationService()
                .removeLikeFromComment(commentId
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<BaseResponse> addCommentLike(long commentId) {
        return RestClient.getPublicationService()
                .addLikeToComment(commentId
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Non-static inner state; likeCount may be optimistic while oldLikeCount holds the fallback
     * value.
     */
    public class CommentLikeViewState extends BaseCommentViewState {
        boolean isLiked;
        int likeCount;
        int oldLikeCount;
    }
}
