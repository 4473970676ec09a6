/*
 * Gson target for vote totals: two percentage values, a vote count and the user's own vote. Each
 * is a boxed type that is null when its key is absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TrustVoteInfo {

    @SerializedName("trust_vote_count_percent")
    private BigDecimal trustVoteCountPercent;

    @SerializedName("not_trust_vote_count_percent")
    private BigDecimal notTrustVoteCountPercent;

    /**
     * Boxed Integer, so unboxing getTotalVotes() when the JSON omitted total_votes throws
     * NullPointerException.
     */
    @SerializedName("total_votes")
    private Integer totalVotes;

    /**
     * Takes three states: true, false, or null when user_vote is missing or null in the reply.
     */
    @SerializedName("user_vote")
    private Boolean userVote;

    public BigDecimal getTrustVoteCountPercent() {
        return trustVoteCountPercent;
    }

    public void setTrustVoteCountPercent(BigDecimal trustVoteCountPercent) {
        this.trustVoteCountPercent = trustVoteCountPercent;
    }

    public BigDecimal getNotTrustVoteCountPercent() {
        return notTrustVoteCountPercent;
    }

    public void setNotTrustVoteCountPercent(BigDecimal notTrustVoteCountPercent) {
        this.notTrustVoteCountPercent = notTrustVoteCountPercent;
    }

    public Integer getTotalVotes() {
        return totalVotes;
    }

    public void setTotalVotes(Integer totalVotes) {
        this.totalVotes = totalVotes;
    }

    public Boolean isUserVote() {
        return userVote;
    }

    public void setUserVote(Boolean userVote) {
        this.userVote = userVote;
    }
}
