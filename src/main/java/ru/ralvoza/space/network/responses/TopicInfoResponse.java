/*
 * Reply holding one Topic decoded from the topic key, or null when that key is absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class TopicInfoResponse extends BaseResponse {

    @SerializedName(value = "topic")
    Topic topic;

    public Topic getTopic() {
        return topic;
    }
}
