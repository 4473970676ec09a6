/*
 * Response carrying a no_accounts flag and a phone string on top of status and error; a missing
 * no_accounts deserializes as false.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class AccountSimpleResponse extends BaseResponse{
    @SerializedName("no_accounts")
    private boolean noAccounts;
    @SerializedName("phone")
    private String phone;

    public boolean isNoAccounts() {
        return noAccounts;
    }

    public void setNoAccounts(boolean noAccounts) {
        this.noAccounts = noAccounts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
