package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Link to a web poll attached to a publication.
 */
public class PollLink {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
