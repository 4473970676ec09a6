package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * One option of a poll attached to a publication, with its votes.
 */
public class PollDataOptions {

    @SerializedName("text")
    private String text;

    @SerializedName("votes")
    private PollDataVote votes;

    public String getText() {
        return text;
    }

    public PollDataVote getVotes() {
        return votes;
    }
}
