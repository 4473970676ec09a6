/*
 * Gson fills the button's title, an optional Integer value, a tag, a category, a grouped flag and
 * a list of new keys. The boxed value and the list read as null when their keys are absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "more" button of a showcase product.
 */
public class RawMoreButton {

    @SerializedName("title")
    private String title;

    @SerializedName("value")
    private Integer value;

    @SerializedName("tag")
    private String tag;

    @SerializedName("category")
    private String category;

    /**
     * grouped is a primitive boolean, so a missing key gives false.
     */
    @SerializedName("grouped")
    private boolean grouped;

    @SerializedName("new_keys")
    private List<String> newKeys;

    public String getTitle() {
        return title;
    }

    public Integer getValue() {
        return value;
    }

    public String getTag() {
        return tag;
    }

    public String getCategory() {
        return category;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public List<String> getNewKeys() {
        return newKeys;
    }
}
