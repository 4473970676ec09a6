/*
 * AccountStatusResponsePart plus an auth_type read as AccountRequestAuthType; an unmatched or
 * missing value leaves null.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class CheckAccountStatusResponse extends AccountStatusResponsePart {
    @SerializedName("auth_type")
    AccountRequestAuthType authType;

    public AccountRequestAuthType getAuthType() {
        return authType;
    }

    public void setAuthType(AccountRequestAuthType authType) {
        this.authType = authType;
    }
}
