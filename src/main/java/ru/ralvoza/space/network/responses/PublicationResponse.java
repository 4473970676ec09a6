/*
 * Wraps a single publication read from the "message" key and tests the inherited error field
 * against "not_found", ignoring case; a null error gives false.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class PublicationResponse extends BaseResponse {

    @SerializedName("message")
    private Publication message;

    public Publication getMessage() {
        return message;
    }

    public void setMessage(Publication message) {
        this.message = message;
    }

    public boolean isPublicatioNotFound() {
        return "not_found".equalsIgnoreCase(error);
    }
}
