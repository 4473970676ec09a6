/*
 * Response with can_open_account, no_accounts and phone alongside the inherited status and error.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class AccountStatusResponse extends BaseResponse{
    /**
     * Boolean fields absent from the JSON keep Java's default false.
     */
    @SerializedName("can_open_account")
    private boolean canOpenAccount;
    @SerializedName("no_accounts")
    private boolean noAccounts;
    @SerializedName("phone")
    private String phone;

    public void setNoAccounts(boolean noAccounts) {
        this.noAccounts = noAccounts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isCanOpenAccount() {
        return canOpenAccount;
    }

    public void setCanOpenAccount(boolean canOpenAccount) {
        this.canOpenAccount = canOpenAccount;
    }
}
