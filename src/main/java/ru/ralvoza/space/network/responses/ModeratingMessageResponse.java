/*
 * Extends the base response with a single moderation message that Gson reads from the message key;
 * it stays null when the key is missing.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class ModeratingMessageResponse extends BaseResponse {

    @SerializedName("message")
    ModerationMessage moderationMessage;

    public ModerationMessage getModerationMessage() {
        return moderationMessage;
    }

    public void setModerationMessage(ModerationMessage moderationMessage) {
        this.moderationMessage = moderationMessage;
    }
}
