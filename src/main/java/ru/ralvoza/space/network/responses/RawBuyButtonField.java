/*
 * Gson fills three strings from the keys title, value and subtitle. The value is kept as text
 * exactly as received, so any number in it stays unparsed.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Price line of a showcase product's buy button.
 */
public class RawBuyButtonField {

    @SerializedName("title")
    private String title;

    @SerializedName("value")
    private String value;

    @SerializedName("subtitle")
    private String subtitle;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
