/*
 * A Gson-mapped, read-only view of an attached file: id, name, URL and type string, plus two
 * optional preview blocks. There are no setters; Gson fills the fields from JSON keys.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A file attached to a publication or comment; image or video_preview is set for pictures and videos.
 */
public class AttachFile {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    @SerializedName("type")
    private String type;

    /**
     * image and videoPreview are null when the JSON has no such key. Callers check them rather
     * than relying on the type string alone.
     */
    @SerializedName("image")
    private PreviewUrls image;

    @SerializedName("video_preview")
    private PreviewUrls videoPreview;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public PreviewUrls getImage() {
        return image;
    }

    public PreviewUrls getVideoPreview() {
        return videoPreview;
    }
}
