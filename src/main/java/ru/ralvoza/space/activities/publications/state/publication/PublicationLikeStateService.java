/*
 * Tracks optimistic like toggles for publications, keyed by publication id. startLikeStateRequest
 * computes the expected count from the cached or given count, stores it with the add or remove
 * call through actionSubscribe, and signals the change. Success turns that count into the rollback
 * baseline, and an error flips the like flag back and restores the count saved at the start.
 * Getters read the cached state first and fall back to the model, treating a null like count as 0.
 */
package ru.ralvoza.space.activities.publications.state.publication;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.state.OperationError;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.utilities.stateservice.AbstractBroadcastStateService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublicationLikeStateService extends AbstractBroadcastStateService<PublicationLikeStateService.PublicationLikeViewState, BaseResponse, PublicationViewItem> {

    public PublicationLikeStateService() {
        super(OperationError.LIKE_REQUEST);
    }

    @Override
    protected boolean checkResultErrors(BaseResponse result) {
        return result == null || !result.isOk();
    }

    @Override
    protected PublicationLikeViewState transformResultToState(BaseResponse result, PublicationLikeViewState currentState) {
        // The confirmed count becomes the value any later error restores.
        currentState.oldLikeCount = currentState.likeCount;
        return currentState;
    }

    @Override
    protected PublicationLikeViewState transformErrorToState(Throwable throwable, PublicationLikeViewState currentState) {
        // E.g. an unlike that moved 3 to 2 fails: isLiked returns to true and likeCount to 3.
        currentState.isLiked = !currentState.isLiked;
        currentState.likeCount = currentState.oldLikeCount;
        return currentState;
    }

    @Override
    protected PublicationLikeViewState getStateFromPublication(PublicationViewItem publication, PublicationLikeViewState currentState) {
        if (currentState == null)
            currentState = new PublicationLikeViewState();
        currentState.isLiked = publication.isLiked();
        // Null counts from the model are stored as 0 in both fields.
        currentState.likeCount = publication.getLikeCount() == null ? 0 : publication.getLikeCount();
        currentState.oldLikeCount = publication.getLikeCount() == null ? 0 : publication.getLikeCount();
        return currentState;
    }

    @Override
    protected Integer getEntityId(PublicationViewItem entity) {
        return entity.getId();
    }

    public void startLikeStateRequest(Integer publicationId, Boolean isLiked, int oldLikeCount) {
        Observable<BaseResponse> request = isLiked ? addLike(publicationId) : removeLike(publicationId);

        // Cached count first, so a second tap before the first answer builds on the optimistic
        // value.
        Integer likeCount = getPublicationLikeCount(publicationId, oldLikeCount);
        PublicationLikeViewState newState = new PublicationLikeViewState();
        // E.g. oldLikeCount 4 with no cached state: a like stores 5, an unlike 3; no lower bound
        // is applied.
        newState.likeCount = isLiked ? likeCount + 1 : likeCount - 1;
        newState.oldLikeCount = oldLikeCount;
        newState.isLiked = isLiked;

        actionSubscribe(request, publicationId, newState);
        // Signals the optimistic state for this id right after the request is handed off.
        onStateChanged(publicationId, operation);
    }

    /**
     * A cached flag, once present, overrides the model.
     */
    public Boolean isPublicationLiked(PublicationViewItem publicationViewItem) {
        PublicationLikeViewState state = getCurrentState(publicationViewItem.getId());
        if (state == null) {
            return publicationViewItem.isLiked();
        }
        return state.isLiked;
    }

    public Integer getPublicationLikeCount(PublicationViewItem publicationViewItem) {
        PublicationLikeViewState state = getCurrentState(publicationViewItem.getId());
        if (state == null) {
            return publicationViewItem.getLikeCount() == null ? 0 : publicationViewItem.getLikeCount();
        }
        return state.likeCount;
    }

    /**
     * Id-based variant used by startLikeStateRequest; a null fallback reads as 0.
     */
    public Integer getPublicationLikeCount(Integer publicationViewId, Integer oldLikeCount) {
        PublicationLikeViewState state = getCurrentState(publicationViewId);
        if (state == null) {
            return oldLikeCount == null ? 0 : oldLikeCount;
        }
        return state.likeCount;
    }

    /**
     * IO scheduler for the call, main thread for the response.
     */
    private Observable<BaseResponse> addLike(long publicationId) {
        return RestClient.getPublicationService()
                .addLikeToPublication(publicationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<BaseResponse> removeLike(long publicationId) {
        return RestClient.getPublicationService()
                .removeLikeFromPublication(publicationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the comment state, it carries no parent publication id.
     */
    static class PublicationLikeViewState {
        boolean isLiked;
        int likeCount;
        int oldLikeCount;
    }
}
