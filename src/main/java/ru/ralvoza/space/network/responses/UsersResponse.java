/*
 * Gson fills the users list from the users key, beside the BaseResponse fields. An absent key
 * leaves the list null.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Users found by a search.
 */
public class UsersResponse extends BaseResponse {

    @SerializedName("users")
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }
}
