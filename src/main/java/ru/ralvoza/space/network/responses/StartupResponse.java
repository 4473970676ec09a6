/*
 * Reply carrying has_product_new as a boolean, which stays false when the JSON omits that key.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class StartupResponse extends BaseResponse{

    @SerializedName("has_product_new")
    boolean hasProductNew;

    public boolean isHasProductNew() {
        return hasProductNew;
    }
}
