/*
 * Extends the base response with the moderation messages that Gson reads from message_list. The
 * list is null when the key is absent, so check for null before iterating.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModerationResponse extends BaseResponse {

    @SerializedName("message_list")
    List<ModerationMessage> messageList;

    public List<ModerationMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<ModerationMessage> messageList) {
        this.messageList = messageList;
    }
}
