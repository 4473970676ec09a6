package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A chart period: title and period ("CY" or a number of days).
 */
public class RawChartPeriod {

    @SerializedName("title")
    private String title;

    @SerializedName("period")
    private String period;

    public String getTitle() {
        return title;
    }

    public String getPeriod() {
        return period;
    }
}
