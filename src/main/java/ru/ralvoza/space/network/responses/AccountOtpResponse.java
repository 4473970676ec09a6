package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the OTP request when opening an account: the phone the code went to, or the error codes of AccountSmsResponse.
 */
public class AccountOtpResponse extends AccountSmsResponse {

    @SerializedName("phone")
    private String phone;

    public String getPhone() {
        return phone;
    }
}
