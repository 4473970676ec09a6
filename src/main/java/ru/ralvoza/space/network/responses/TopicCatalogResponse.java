/*
 * Reply pairing a count with a catalog_list of TopicCatalog; the count is read as sent and never
 * checked against the list size.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicCatalogResponse extends BaseResponse {

    @SerializedName("count")
    int count;

    @SerializedName("catalog_list")
    List<TopicCatalog> topicCatalogList;

    public int getCount() {
        return count;
    }

    public List<TopicCatalog> getTopicCatalogList() {
        return topicCatalogList;
    }
}
