/*
 * Declares the single call that records a trust or distrust vote on a message, sent as message_id
 * and trust query parameters.
 */
package ru.ralvoza.space.network;

import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.ralvoza.space.network.responses.TrustVoteResponse;

import rx.Observable;

public interface TrustVoteService {

    @GET("/api/private/trust_vote/vote")
    Observable<TrustVoteResponse> addTrustVote(@Query("message_id") long messageId, @Query("trust") boolean trust);
}
