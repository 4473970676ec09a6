/*
 * Carries a chart's "points" list of EquityRawChartData beside the fields inherited from
 * VantageBaseResponse; the list stays null when the key is absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuitationChartNewResponse extends VantageBaseResponse {

    @SerializedName("points")
    private List<EquityRawChartData> points;

    public List<EquityRawChartData> getPoints() {
        return points;
    }

    public void setPoints(List<EquityRawChartData> points) {
        this.points = points;
    }
}
