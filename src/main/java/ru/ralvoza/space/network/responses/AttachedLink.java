/*
 * A Gson-mapped, read-only link preview with title, description, URL and optional image and video
 * URLs. There are no setters or logic.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Preview of a link attached to a publication.
 */
public class AttachedLink {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("url")
    private String url;

    @SerializedName("image_url")
    private String imageUrl;

    /**
     * Absent keys leave imageUrl and videoUrl null, so either can be missing independently.
     */
    @SerializedName("video_url")
    private String videoUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
