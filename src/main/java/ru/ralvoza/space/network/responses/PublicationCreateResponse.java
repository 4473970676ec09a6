package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to creating a publication: the id of the new message.
 */
public class PublicationCreateResponse extends BaseResponse {

    @SerializedName("message_id")
    private String messageId;

    public String getMessageId() {
        return messageId;
    }
}
