/*
 * Gson fills a period's code, title and length in days. day_count is a primitive int, so a
 * response lacking that key gives 0 rather than null.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A period of the portfolio catalog, e.g. code "M1", 30 days.
 */
public class PortfolioCatalogPeriod {

    @SerializedName("code")
    private String code;

    @SerializedName("title")
    private String title;

    @SerializedName("day_count")
    private int dayCount;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getDayCount() {
        return dayCount;
    }
}
