/*
 * Holds a portfolio chart result parsed by Gson: a currency code, exact BigDecimal totals, a date
 * with a from and to range, and a list of performance dynamics points. The getters and setters
 * only read or write the fields.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PortfolioChartInside {

    @SerializedName("currency")
    private String currency;

    /**
     * BigDecimal keeps the decimal digits from the JSON exactly. A missing key leaves the value
     * null, so check for null before doing arithmetic.
     */
    @SerializedName("estimation")
    private BigDecimal estimation;

    /**
     * These keys are camelCase, so the annotation repeats the field name, but it still fixes the
     * JSON key if the field is renamed.
     */
    @SerializedName("twrYTD")
    private BigDecimal twrYTD;

    @SerializedName("freeMoney")
    private BigDecimal freeMoney;

    @SerializedName("finResYTD")
    private BigDecimal finResYTD;

    /**
     * The Gson instance in use parses these Date fields with its own date handling, so the
     * accepted text format is set wherever that Gson is built.
     */
    @SerializedName("date")
    private Date date;

    @SerializedName("dateFrom")
    private Date dateFrom;

    @SerializedName("dateTo")
    private Date dateTo;

    /**
     * The explicit null initializer is the same as the default. If the key is missing, the getter
     * returns null, not an empty list.
     */
    @SerializedName("performanceDynamics")
    private List<PerformanceDynamic> performanceDynamics = null;

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getEstimation() {
        return estimation;
    }

    public void setEstimation(BigDecimal estimation) {
        this.estimation = estimation;
    }

    public BigDecimal getTwrYTD() {
        return twrYTD;
    }

    public void setTwrYTD(BigDecimal twrYTD) {
        this.twrYTD = twrYTD;
    }

    public BigDecimal getFreeMoney() {
        return freeMoney;
    }

    public void setFreeMoney(BigDecimal freeMoney) {
        this.freeMoney = freeMoney;
    }

    public BigDecimal getFinResYTD() {
        return finResYTD;
    }

    public void setFinResYTD(BigDecimal finResYTD) {
        this.finResYTD = finResYTD;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List<PerformanceDynamic> getPerformanceDynamics() {
        return performanceDynamics;
    }

    public void setPerformanceDynamics(List<PerformanceDynamic> performanceDynamics) {
        this.performanceDynamics = performanceDynamics;
    }
}
