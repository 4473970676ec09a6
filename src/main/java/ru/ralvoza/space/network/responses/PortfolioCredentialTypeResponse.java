/*
 * Holds the authorization type string that Gson reads from the authorization_type key, plus a
 * case-insensitive check for the NONE value.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class PortfolioCredentialTypeResponse extends BaseResponse {

    private static final String TYPE_NONE = "NONE";
    private static final String TYPE_TOUCH = "TOUCH";
    private static final String TYPE_PIN = "PIN";
    private static final String TYPE_SMS = "SMS";

    @SerializedName("authorization_type")
    String authorizationType;

    public String getAuthorizationType() {
        return authorizationType;
    }

    /**
     * True for NONE in any letter case; a null or absent type gives false, because the constant is
     * the receiver.
     */
    public boolean isNon() {
        return TYPE_NONE.equalsIgnoreCase(authorizationType);
    }
}
