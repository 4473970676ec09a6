/*
 * Reply wrapping one SystemParams object decoded from the params key; getParams returns null when
 * that key is absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class SystemParamsResponse extends BaseResponse{

    @SerializedName("params")
    SystemParams params;

    public SystemParams getParams() {
        return params;
    }

    public void setParams(SystemParams params) {
        this.params = params;
    }
}
