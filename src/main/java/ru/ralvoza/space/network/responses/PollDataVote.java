package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Votes for one poll option: the count and the ids of the users who voted.
 */
public class PollDataVote {

    @SerializedName("count")
    private int count;

    @SerializedName("user_ids")
    private List<String> userIds;

    public int getCount() {
        return count;
    }

    public List<String> getUserIds() {
        return userIds;
    }
}
