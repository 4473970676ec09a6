/*
 * Holds a code and its expiry date, built either by Gson or through the constructor. The date is
 * kept as the raw string from the JSON and is never parsed here.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Promo code of the user and the date it expires.
 */
public class PromoCodeInfo {

    @SerializedName("code")
    private String code;

    @SerializedName("expired_date")
    private String expiredDate;

    public PromoCodeInfo(String code, String expiredDate) {
        this.code = code;
        this.expiredDate = expiredDate;
    }

    public String getCode() {
        return code;
    }

    public String getExpiredDate() {
        return expiredDate;
    }
}
