/*
 * Reply wrapping one TrustVoteInfo taken from the vote_info key. getVoteInfo returns null when the
 * key is absent, so check it before reading the totals.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class TrustVoteResponse extends BaseResponse {

    @SerializedName("vote_info")
    private TrustVoteInfo voteInfo;

    public TrustVoteInfo getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(TrustVoteInfo voteInfo) {
        this.voteInfo = voteInfo;
    }
}
