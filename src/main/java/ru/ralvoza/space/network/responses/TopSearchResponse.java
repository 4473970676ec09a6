/*
 * Holds query strings from the result key. setResult lets a caller replace the list after parsing.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Popular search queries.
 */
public class TopSearchResponse extends BaseResponse {

    @SerializedName("result")
    private List<String> result;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
