package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The profile of the current user.
 */
public class ProfileResponse extends BaseResponse {

    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
