/*
 * Wraps a response whose JSON "user" object Gson parses into a User.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class UserResponse extends BaseResponse {

    @SerializedName("user")
    User user;

    public User getUser() {
        return user;
    }
}
