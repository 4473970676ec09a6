package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A topic catalog: one tab of the feed.
 */
public class TopicCatalog {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
