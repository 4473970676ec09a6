/*
 * Response wrapping client_info, with an exact-case check of the error against E_INVALID_STATUS,
 * so a differently cased error returns false.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import ru.ralvoza.space.network.error.APIError;

public class ClientInfoResponse extends BaseResponse {

    @SerializedName("client_info")
    ClientInfo clientInfo;

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public boolean isInvalidStatus() {
        return APIError.E_INVALID_STATUS.equals(error);
    }
}
