package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * oEmbed metadata of a video link.
 */
public class OEmbedInfo {

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
