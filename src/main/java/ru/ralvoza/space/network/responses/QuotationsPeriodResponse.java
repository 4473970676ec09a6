/*
 * Describes one period with a code, a position and a day count, either parsed by Gson or built in
 * code.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class QuotationsPeriodResponse {

    @SerializedName("code")
    private String code;

    @SerializedName("order")
    private Integer order;

    /**
     * Primitive int, so a missing "day_count" gives 0, while a missing "order" leaves null.
     */
    @SerializedName("day_count")
    private int dayCount;

    @SerializedName("title")
    private String title;

    public QuotationsPeriodResponse() {
    }

    public QuotationsPeriodResponse(String code, Integer order, int dayCount) {
        this.code = code;
        this.order = order;
        this.dayCount = dayCount;

        // A period built in code gets no separate title, so the code serves as the title: new
        // QuotationsPeriodResponse("WEEK", 1, 7) has title "WEEK".
        this.title = code;
    }

    public String getCode() {
        return code;
    }

    public Integer getOrder() {
        return order;
    }

    public int getDayCount() {
        return dayCount;
    }

    public String getTitle() {
        return title;
    }
}
