/*
 * Status and error pair that the response classes extend; Gson fills both from the JSON keys.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    public static final String STATUS_OK = "ok";
    public static final String STATUS_ERROR = "error";

    @SerializedName("status")
    String status;
    @SerializedName("error")
    String error;

    public String getError() {
        return error;
    }


    public String getStatus() {
        return status;
    }

    /**
     * isOk and isError ignore case, and both return false for a null or unrecognised status.
     */
    public boolean isOk() {
        return STATUS_OK.equalsIgnoreCase(status);
    }

    public boolean isError() {
        return STATUS_ERROR.equalsIgnoreCase(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setError(String error) {
        this.error = error;
    }
}
