/*
 * Sends trust votes on publications and keeps the latest vote data per publication. startTrustVote
 * calls the REST trust vote service on an IO thread and passes the response to actionSubscribe,
 * keyed by the parent publication id, with the caller's view item as the starting state. A
 * successful response is turned into a new TrustVoteViewItem through VoteTransformer. A null or
 * not-ok response or an error leaves the prior state as it was. isTrustVoteProgress and
 * getTrustVoteData let views show progress and prefer the stored result over their own copy.
 */
package ru.ralvoza.space.activities.publications.state.publication;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.TrustVoteViewItem;
import ru.ralvoza.space.activities.publications.list.transformers.VoteTransformer;
import ru.ralvoza.space.activities.publications.state.OperationError;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.TrustVoteResponse;
import ru.ralvoza.space.utilities.stateservice.AbstractBroadcastStateService;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrustVoteStateService extends AbstractBroadcastStateService<TrustVoteViewItem, TrustVoteResponse, PublicationViewItem> {

    public TrustVoteStateService() {
        super(OperationError.TRUST_VOTE_REQUEST);
    }

    @Override
    protected Integer getEntityId(PublicationViewItem entity) {
        return entity.getId();
    }

    @Override
    protected TrustVoteViewItem transformResultToState(TrustVoteResponse data, TrustVoteViewItem state) {
        final TrustVoteViewItem trustVote = VoteTransformer.transform(data.getVoteInfo());
        // Copies the parent id from the prior state so the new item stays tied to the same
        // publication.
        trustVote.setParentPublicationId(state.getParentPublicationId());

        return trustVote;
    }

    @Override
    protected TrustVoteViewItem getStateFromPublication(PublicationViewItem data, TrustVoteViewItem state) {
        // Uses the trust vote already attached to the publication as the state.
        return data.getTrustVote();
    }

    @Override
    protected boolean checkResultErrors(TrustVoteResponse result) {
        return (result == null) || !result.isOk();
    }

    @Override
    protected TrustVoteViewItem transformErrorToState(Throwable e, TrustVoteViewItem state) {
        // On failure the state passed in is returned unchanged, so the view keeps its previous
        // vote data.
        return state;
    }

    public void startTrustVote(TrustVoteViewItem trustVoteViewItem, boolean isVote) {
        // intValue() unboxes the parent id, so a null id throws NullPointerException before any
        // request is made.
        final Observable<TrustVoteResponse> responseObservable = RestClient.getTrustVoteService()
                .addTrustVote(trustVoteViewItem.getParentPublicationId().intValue(), isVote)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        actionSubscribe(responseObservable, trustVoteViewItem.getParentPublicationId(), trustVoteViewItem);
    }

    public boolean isTrustVoteProgress(Integer publicationId) {
        final Subscription subscription = getActionSubscription(publicationId);
        // A vote counts as running while a subscription exists and is still subscribed; null means
        // none is recorded for this publication.
        return (subscription != null) && !subscription.isUnsubscribed();
    }

    public TrustVoteViewItem getTrustVoteData(Integer publicationId, TrustVoteViewItem data) {
        final TrustVoteViewItem state = getCurrentState(publicationId);

        // Without a stored state the caller's own data is returned.
        if (state == null) {
            return data;
        }

        return state;
    }
}
