/*
 * Gson target for a page of stories: stories fills a list of StoryItemResponse, and load_more is
 * kept as-is in a string with no parsing here.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoriesListResponse extends BaseResponse {

    @SerializedName("stories")
    private List<StoryItemResponse> storiesList;

    /**
     * Kept as a raw string, and null when the reply has no load_more key.
     */
    @SerializedName("load_more")
    private String loadMore;

    public List<StoryItemResponse> getStoriesList() {
        return storiesList;
    }

    public void setStoriesList(List<StoryItemResponse> storiesList) {
        this.storiesList = storiesList;
    }

    public String getLoadMore() {
        return loadMore;
    }

    public void setLoadMore(String loadMore) {
        this.loadMore = loadMore;
    }
}
