/*
 * Gson maps a date and a sum to each point. BigDecimal keeps the amount exact, and how the date
 * string is parsed depends on the date format set on the Gson instance.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One point of the portfolio value curve.
 */
public class PerformanceDynamic {

    @SerializedName("date")
    private Date date;

    @SerializedName("sum")
    private BigDecimal sum;

    public Date getDate() {
        return date;
    }

    public BigDecimal getSum() {
        return sum;
    }
}
