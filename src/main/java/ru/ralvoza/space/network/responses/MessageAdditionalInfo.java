/*
 * view_count maps to a boxed Integer, so a response without that key yields null, not zero.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Extra counters of a publication.
 */
public class MessageAdditionalInfo {

    @SerializedName("view_count")
    private Integer viewCount;

    public Integer getViewCount() {
        return viewCount;
    }
}
