/*
 * Carries a chart's "points" as RawChartData entries with boxed x and y values; the list stays
 * null when the key is absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuotationChartResponse extends VantageBaseResponse {

    @SerializedName("points")
    private List<RawChartData> points;

    public List<RawChartData> getPoints() {
        return points;
    }

    public void setPoints(List<RawChartData> points) {
        this.points = points;
    }

}
