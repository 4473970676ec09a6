/*
 * Gson fills the four string fields from the JSON keys named in the annotations. There are no
 * setters or constructor, so values come only from parsing, and any key missing from the response
 * leaves its getter returning null.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Qualification material shown instead of a hidden publication.
 */
public class HiddenPublication {

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("type")
    private String type;

    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
