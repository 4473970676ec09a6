/*
 * Holds one page of publications and the next-page URL, and checks the inherited error code.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublicationListResponse extends BaseResponse {

    @SerializedName("load_more_url")
    private String loadMoreUrl;

    List<Publication> messages;

    public List<Publication> getPublications() {
        return messages;
    }

    public void setMessages(List<Publication> messages) {
        this.messages = messages;
    }

    public String getLoadMoreUrl() {
        return loadMoreUrl;
    }

    public void setLoadMoreUrl(String loadMoreUrl) {
        this.loadMoreUrl = loadMoreUrl;
    }

    /**
     * Calling equalsIgnoreCase on the literal means a null error returns false instead of
     * throwing.
     */
    public boolean isMessageNotFound() {
        return "e_message_not_found".equalsIgnoreCase(getError());
    }
}
