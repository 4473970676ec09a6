/*
 * Error value handed to EntityCallback.onError. It extends BaseResponse so a server error body
 * maps onto its status and error fields. It adds an ErrorType telling how the failure arose and an
 * integer code. String constants and predicates test the error field against known values,
 * ignoring case.
 */
package ru.ralvoza.space.network.error;

import java.net.HttpURLConnection;

import ru.ralvoza.space.network.responses.BaseResponse;

public class APIError extends BaseResponse {

    /**
     * Known values of the server's error field; the predicates below and several response classes
     * compare against them.
     */
    public static final String ERROR_NO_VALID_REQUEST = "e_no_valid_request";
    public static final String E_DOCS_RECREATED = "e_docs_recreated";
    public static final String E_INVALID_STATUS = "e_invalid_status";
    public static final String E_INVALID_CODE_STATUS = "e_invalid_code_status";
    public static final String E_CP_ID_LOADING = "e_cpid_loading";


    public static final String E_UPDATE_REQUIRED = "e_update_required";
    public static final String NOT_FOUND = "not_found";
    public static final String E_NO_DATA = "e_no_data";
    public static final String ERROR_PORTFOLIO_BLOCKED = "e_portfolio_blocked";
    public static final String E_PASS_NOT_ALLOWED = "e_pass_not_allowed";

    public static final String E_PORTFOLIO_NO_ACCOUNTS = "e_portfolio_no_accounts";
    public static final String E_PORTFOLIO_LOADING_ERROR = "e_portfolio_loading_error";
    public static final String E_PORTFOLIO_LOADING = "e_portfolio_loading";
    public static final String E_PORTFOLIO_ALREADY_HAVE_ACCOUNTS = "e_already_have_accounts";
    public static final String E_PORTFOLIO_ACTIVE_REQUEST = "e_portfolio_active_request";

    public static final String USER_BLOCKED = "e_blocked";
    public static final String USER_NOT_CREATED = "e_not_created";
    public static final String E_NO_EXTENDED = "e_no_extended";
    public static final String E_MESSAGE_NOT_FOUND = "e_message_not_found";
    public static final String ALREADY_FAVORITE = "already_favorite";
    public static final String NOT_FAVORITE = "not_favorite";

    public static final String E_VANTAGE_OVERFLOW = "e_vantage_overflow";

    public static final String CREDENTIALS_EXPIRED = "e_credentials_expired";
    public static final String CREDENTIALS_NOT_FOUND = "e_credentials_not_found";
    public static final String CREDENTIALS_NOT_ACTIVATED = "e_credentials_not_activated";

    public static final String ACCESS_DENIED = "e_access_denied";
    public static final String NOT_ENOUGH_RIGHTS = "not_enough_rights";
    public static final String UNAUTHORIZED = "unauthorized";

    /**
     * CallbackListHandler sets INTERNET for connectivity failures and ErrorUtils.parseError sets
     * API for a parsed 4xx body; other errors keep UNKNOWN.
     */
    public enum ErrorType{
        UNKNOWN,
        INTERNET,
        API
    }

    private ErrorType errorType = ErrorType.UNKNOWN;

    /**
     * Holds HttpURLConnection.HTTP_OK (200) unless setCode overwrites it, which
     * ErrorUtils.parseError does with the HTTP status.
     */
    private int code;

    public APIError(){
        code = HttpURLConnection.HTTP_OK;
    }

    /**
     * Copies status and error from any response, so a failed BaseResponse can be passed on as an
     * error; the type stays UNKNOWN.
     */
    public APIError(BaseResponse baseResponse) {
        this.setStatus(baseResponse.getStatus());
        this.setError(baseResponse.getError());
        code = HttpURLConnection.HTTP_OK;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode(){
        return code;
    }


    /**
     * Each predicate compares ignoring case, so an error of "NOT_FOUND" matches, and a null error
     * gives false.
     */
    public boolean isPublicationNotFound() {
        return NOT_FOUND.equalsIgnoreCase(getError());
    }

    public boolean isAccessDenied() {
        return ACCESS_DENIED.equalsIgnoreCase(getError());
    }

    public boolean isUserBlocked() {
        return USER_BLOCKED.equalsIgnoreCase(getError());
    }

    public boolean isPortfolioBlocked() {
        return ERROR_PORTFOLIO_BLOCKED.equalsIgnoreCase(getError());
    }

    public boolean isUserUnauthorized() {
        return UNAUTHORIZED.equalsIgnoreCase(getError());
    }

    public boolean isUpdateRequired() {
        return E_UPDATE_REQUIRED.equalsIgnoreCase(getError());
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }
}
