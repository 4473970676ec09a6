/*
 * Adds to the base response a single request_id string, which is null when the JSON lacks it.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class ProductBuyResponse extends BaseResponse {

    @SerializedName("request_id")
    private String requestId;

    public String getRequestId() {
        return requestId;
    }
}
