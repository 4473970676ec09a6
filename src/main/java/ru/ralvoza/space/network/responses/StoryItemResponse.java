/*
 * Gson fills a story's id, the id of its message, its title and theme, two picture URLs, its group
 * list and a nested Publication. id is a string, while messageId is a boxed Integer that stays
 * null when its key is absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One story: pictures, texts and the publication it opens.
 */
public class StoryItemResponse {

    @SerializedName("id")
    private String id;

    @SerializedName("message_id")
    private Integer messageId;

    @SerializedName("title")
    private String title;

    @SerializedName("theme")
    private String theme;

    @SerializedName("mobile_picture_url")
    private String mobilePictureUrl;

    @SerializedName("square_picture_url")
    private String squarePictureUrl;

    @SerializedName("groups")
    private List<String> groups;

    /**
     * Holds a nested Publication object, parsed in the same Gson pass as the story.
     */
    @SerializedName("message")
    private Publication message;

    public String getId() {
        return id;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getTheme() {
        return theme;
    }

    public String getMobilePictureUrl() {
        return mobilePictureUrl;
    }

    public String getSquarePictureUrl() {
        return squarePictureUrl;
    }

    public List<String> getGroups() {
        return groups;
    }

    public Publication getMessage() {
        return message;
    }
}
