/*
 * Adds the expired string to the base response and classifies the inherited error code as an
 * invalid or an already activated promo code.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class PromoCodeResponse extends BaseResponse {

    private static final String ERROR_INVALID_PROMO_CODE = "invalid_code";
    private static final String ERROR_ALREADY_ACTIVATED = "already_activated";

    @SerializedName("expired")
    private String expiredDate;

    public String getExpiredDate() {
        return expiredDate;
    }

    /**
     * An exact, case-sensitive match against the error string; a null error yields false.
     */
    public boolean isInvalid() {
        return ERROR_INVALID_PROMO_CODE.equals(error);
    }

    public boolean isAlreadyActivated() {
        return ERROR_ALREADY_ACTIVATED.equals(error);
    }
}
