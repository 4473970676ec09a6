/*
 * Response carrying a request_id and an otp_status, plus predicates over the inherited error
 * field.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import ru.ralvoza.space.network.error.APIError;

public class AccountOtpStatusResponse extends BaseResponse {
    @SerializedName("request_id")
    String requestId;
    @SerializedName("otp_status")
    OtpStatus otpStatus;

    public String getRequestId() {
        return requestId;
    }

    public OtpStatus getOtpStatus() {
        return otpStatus;
    }

    /**
     * The first two checks ignore case and the last two need an exact match, so "E_INVALID_STATUS"
     * does not count as an invalid status here.
     */
    public boolean isNoValidRequest() {
        return APIError.ERROR_NO_VALID_REQUEST.equalsIgnoreCase(error);
    }

    public boolean isDocsRecreated() {
        return APIError.E_DOCS_RECREATED.equalsIgnoreCase(error);
    }

    public boolean isInvalidStatus() {
        return APIError.E_INVALID_STATUS.equals(error);
    }

    public boolean isInvalidCodeStatus() {
        return APIError.E_INVALID_CODE_STATUS.equals(error);
    }
}
