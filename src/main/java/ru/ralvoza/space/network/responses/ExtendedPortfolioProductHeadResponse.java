/*
 * Extends the portfolio response with a list of dated product points and a load_more string, both
 * read by Gson. setLoadMore is the only setter, so callers can replace that string after parsing
 * while the points stay as parsed.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtendedPortfolioProductHeadResponse extends PortfolioResponse {

    @SerializedName("load_more")
    String loadMore;

    @SerializedName("points")
    List<ExtendedPortfolioProductPoint> points;

    public String getLoadMore() {
        return loadMore;
    }

    public List<ExtendedPortfolioProductPoint> getPoints() {
        return points;
    }

    public void setLoadMore(String loadMore) {
        this.loadMore = loadMore;
    }
}
