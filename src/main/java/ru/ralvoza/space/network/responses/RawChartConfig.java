/*
 * Gson fills the y-axis bounds and the period list. minY and maxY are boxed Double, so a missing
 * bound reads as null, and callers must check for that before unboxing.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Chart settings of a showcase product: y range and periods.
 */
public class RawChartConfig {

    @SerializedName("min_y")
    private Double minY;

    @SerializedName("max_y")
    private Double maxY;

    @SerializedName("periods")
    private List<RawChartPeriod> periods;

    public Double getMinY() {
        return minY;
    }

    public Double getMaxY() {
        return maxY;
    }

    public List<RawChartPeriod> getPeriods() {
        return periods;
    }
}
