/*
 * Extends the base response with three read-only strings that Gson fills from full_value,
 * description and footer; each one is null when its key is absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class PollSaveResponse extends BaseResponse {

    @SerializedName("full_value")
    String fullValue;

    @SerializedName("description")
    String description;

    @SerializedName("footer")
    String footer;

    public String getFullValue() {
        return fullValue;
    }

    public String getDescription() {
        return description;
    }

    public String getFooter() {
        return footer;
    }
}
