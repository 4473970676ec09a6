/*
 * Shared base for account request responses. It holds flags for whether an email or INN is needed,
 * the email, the request status, a seen_form flag and an agent string. CheckAccountStatusResponse,
 * AccountSetInnResponse and AccountSetMailResponse extend it.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class AccountStatusResponsePart extends BaseResponse {
    @SerializedName("need_email")
    private boolean needEmail;
    @SerializedName("email")
    private String email;
    @SerializedName("need_inn")
    private boolean needInn;
    /**
     * Gson maps the JSON string onto an AccountRequestStatus constant by name; a missing field, or
     * a name with no matching constant, leaves null, so callers must handle null.
     */
    @SerializedName("request_status")
    private AccountRequestStatus requestStatus;
    @SerializedName("seen_form")
    private boolean seenForm;
    @SerializedName("agent")
    private String agent;

    public boolean isNeedEmail() {
        return needEmail;
    }

    public void setNeedEmail(boolean needEmail) {
        this.needEmail = needEmail;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public AccountRequestStatus getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(AccountRequestStatus requestStatus) {
        this.requestStatus = requestStatus;
    }

    public boolean isNeedInn() {
        return needInn;
    }

    public void setNeedInn(boolean needInn) {
        this.needInn = needInn;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public boolean isSeenForm() {
        return seenForm;
    }

    public void setSeenForm(boolean seenForm) {
        this.seenForm = seenForm;
    }
}
