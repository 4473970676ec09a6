package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the login calls: access token and user id; need_update_info asks the user to fill the profile.
 */
public class AuthResponse extends BaseResponse {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("register_name")
    private String registerName;

    @SerializedName("need_update_info")
    private boolean needUpdateInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getRegisterName() {
        return registerName;
    }

    public boolean getNeedUpdateInfo() {
        return needUpdateInfo;
    }
}
