/*
 * Extends the base response with the poll description object that Gson reads from meta_info.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class PollMetaResponse extends BaseResponse {

    @SerializedName("meta_info")
    PollMetaInfo metaInfo;

    public PollMetaInfo getMetaInfo() {
        return metaInfo;
    }
}
