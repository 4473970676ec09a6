/*
 * Extends the base response with an authorization type, a phone string and the asset list read
 * from result. The is-methods test type case-insensitively against five fixed values. The other
 * checks compare the inherited error string against fixed portfolio error codes.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PortfolioResponse extends BaseResponse {

    private static final String TYPE_SMS = "SMS";
    private static final String TYPE_PIN = "PIN";
    private static final String TYPE_NONE = "NONE";
    private static final String TYPE_AUTO = "AUTO";
    private static final String TYPE_TOUCH = "TOUCH";

    @SerializedName("type")
    String type;
    @SerializedName("phone")
    String phone;
    @SerializedName("result")
    List<PortfolioAsset> assetsList;

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public List<PortfolioAsset> getAssetsList() {
        return assetsList;
    }

    /**
     * Each type check uses the constant as the receiver, so a null type returns false instead of
     * throwing; the five constants differ even ignoring case, so at most one check is true.
     */
    public boolean isSms() {
        return TYPE_SMS.equalsIgnoreCase(type);
    }

    public boolean isPin() {
        return TYPE_PIN.equalsIgnoreCase(type);
    }

    public boolean isNoAuth() {
        return TYPE_NONE.equalsIgnoreCase(type);
    }

    public boolean isAuto() {
        return TYPE_AUTO.equalsIgnoreCase(type);
    }

    public boolean isTouch() {
        return TYPE_TOUCH.equalsIgnoreCase(type);
    }

    /**
     * Reads the error field inherited from BaseResponse; like the type checks, it ignores case and
     * returns false for null.
     */
    public boolean isLoading() {
        return "e_portfolio_loading".equalsIgnoreCase(error);
    }

    public boolean isNoAccounts() {
        return "e_portfolio_no_accounts".equalsIgnoreCase(error);
    }

    public boolean isActiveRequest() {
        return "e_portfolio_active_request".equalsIgnoreCase(error);
    }

    public boolean isPortfolioLoadingError() {
        return "e_portfolio_loading_error".equalsIgnoreCase(error);
    }

    public boolean isBlocked() {
        return "e_portfolio_blocked".equalsIgnoreCase(error);
    }
}
