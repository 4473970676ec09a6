/*
 * Extends the base response with one login URL that Gson reads from login_url; it is null when the
 * key is absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class EsiaRedirectResponse extends BaseResponse {

    @SerializedName("login_url")
    String loginUrl;

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }
}
