/*
 * Handles poll voting with an immediate local update. startVote chooses the add or remove REST
 * call, changes the chosen option's count and user flag in the given VoteViewItem at once, then
 * passes the call to actionSubscribe with an ActionState recording direction, option index and
 * item. On success the state is kept as is; on error transformErrorToState applies the opposite
 * change to undo the local one. The VoteViewItem is changed in place, so every holder of that
 * object sees the new counts. getVoteData returns the stored item when there is one, otherwise the
 * publication's or caller's copy.
 */
package ru.ralvoza.space.activities.publications.state.publication;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.VoteDataView;
import ru.ralvoza.space.activities.publications.list.model.VoteViewItem;
import ru.ralvoza.space.activities.publications.state.OperationError;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.utilities.stateservice.AbstractBroadcastStateService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Сервис управления состоянием голосования.
 */
public class VoteStateService extends AbstractBroadcastStateService<VoteStateService.ActionState, BaseResponse, PublicationViewItem> {

    /**
     * Records what startVote changed so an error can reverse it: isVote is true for an added vote,
     * voteIndex is the option position, and voteViewItem is the poll that was changed.
     */
    static class ActionState {
        boolean isVote;
        int voteIndex;
        VoteViewItem voteViewItem;
    }

    public VoteStateService() {
        super(OperationError.VOTE_REQUEST);
    }

    @Override
    protected VoteStateService.ActionState transformResultToState(BaseResponse data, VoteStateService.ActionState state) {
        // The local change already reflects the vote, so the response body is not used.
        return state;
    }

    @Override
    protected VoteStateService.ActionState getStateFromPublication(PublicationViewItem data, VoteStateService.ActionState state) {
        // Without a prior state a default one is made with isVote false and index 0; the poll item
        // is replaced by the publication's poll data in every case.
        if (state == null) {
            state = new ActionState();
            state.isVote = false;
            state.voteIndex = 0;
        }

        state.voteViewItem = data.getPollData();

        return state;
    }

    @Override
    protected Integer getEntityId(PublicationViewItem entity) {
        return entity.getId();
    }

    @Override
    protected VoteStateService.ActionState transformErrorToState(Throwable e, VoteStateService.ActionState state) {
        // Reverses the local change: if adding a vote at index 2 raised its count from 5 to 6, an
        // error brings it back to 5 and clears the user flag; a failed removal adds the vote back.
        if (state.isVote) {
            setUserUnVote(state.voteViewItem, state.voteIndex);
        } else {
            setUserVote(state.voteViewItem, state.voteIndex);
        }

        return state;
    }

    @Override
    protected boolean checkResultErrors(BaseResponse result) {
        // A null response or one that is not ok counts as failure.
        return (result == null) || !result.isOk();
    }

    public VoteViewItem getVoteData(PublicationViewItem parentPublication) {
        VoteStateService.ActionState actionState = getCurrentState(parentPublication.getId());

        // A stored state without a poll item falls back to the publication's poll data.
        if (actionState != null && actionState.voteViewItem != null) {
            return actionState.voteViewItem;
        }

        return parentPublication.getPollData();
    }

    /**
     * Same lookup as above, but falls back to the poll passed in rather than one taken from a
     * publication.
     */
    public VoteViewItem getVoteData(Integer publicationId, VoteViewItem vote) {
        VoteStateService.ActionState actionState = getCurrentState(publicationId);

        if (actionState != null && actionState.voteViewItem != null) {
            return actionState.voteViewItem;
        }

        return vote;
    }

    public void startVote(Integer publicationId, VoteViewItem vote, Integer voteIndex, boolean isVote) {
        final Observable<BaseResponse> responseObservable;

        if (isVote) {
            responseObservable = addVote(publicationId, voteIndex);
        } else {
            responseObservable = removeVote(publicationId, voteIndex);
        }

        // Counts change locally before any server response, so the view updates at once.
        if (isVote) {
            setUserVote(vote, voteIndex);
        } else {
            setUserUnVote(vote, voteIndex);
        }

        VoteStateService.ActionState state = new ActionState();
        state.isVote = isVote;
        state.voteViewItem = vote;
        state.voteIndex = voteIndex;

        // The state is handed over so that the error path knows which option to restore and in
        // which direction.
        actionSubscribe(responseObservable, publicationId, state);
    }

    /**
     * The Integer arguments from startVote are unboxed and widened to long and int here, so a null
     * id or index throws NullPointerException.
     */
    private Observable<BaseResponse> addVote(long publicationId, int voteIndex) {
        return RestClient.getPublicationService().addVote(publicationId, voteIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<BaseResponse> removeVote(long publicationId, int voteIndex) {
        return RestClient.getPublicationService().removeVote(publicationId, voteIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void setUserVote(VoteViewItem vote, Integer voteIndex) {
        // voteIndex must be a valid position in the poll's option list, or get throws
        // IndexOutOfBoundsException.
        VoteDataView parentVote = vote.getVoteData().get(voteIndex);
        parentVote.setVotesCount(parentVote.getVotesCount() + 1);
        parentVote.setUserVoted(true);
    }

    private void setUserUnVote(VoteViewItem vote, Integer voteIndex) {
        // Mirror of setUserVote: the count drops by one and the user flag is cleared.
        VoteDataView parentVote = vote.getVoteData().get(voteIndex);
        parentVote.setVotesCount(parentVote.getVotesCount() - 1);
        parentVote.setUserVoted(false);
    }
}
