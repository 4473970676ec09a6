/*
 * Reply holding the auto_activated flag from JSON; as a primitive it reads false when the key is
 * missing.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class StartActivationResponse extends BaseResponse {

    @SerializedName("auto_activated")
    boolean autoActivated;

    public boolean isAutoActivated() {
        return autoActivated;
    }
}
