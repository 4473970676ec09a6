/*
 * Holds extra valuation and price-range numbers for one equity as Gson reads them from JSON. Gson
 * fills the fields straight from the snake_case keys named in the annotations, and the getters and
 * setters only read and write those fields.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class EquityAdditionalInfo {

    /**
     * Gson reads each JSON number into a BigDecimal and keeps its decimal digits exactly, so 12.35
     * picks up no binary rounding. A missing key leaves the field null, so check for null before
     * doing arithmetic.
     */
    @SerializedName("pe_ratio")
    private BigDecimal peRatio;

    @SerializedName("peg_ratio")
    private BigDecimal peg;

    /**
     * The JSON key sets the mapping, so renaming this field or its accessors does not change what
     * Gson reads.
     */
    @SerializedName("real_time_high")
    private BigDecimal realTImeHigh;

    @SerializedName("real_time_low")
    private BigDecimal realTimeLow;

    @SerializedName("week_high")
    private BigDecimal weekHigh;

    @SerializedName("week_low")
    private BigDecimal weekLow;

    public BigDecimal getPeRatio() {
        return peRatio;
    }

    public void setPeRatio(BigDecimal peRatio) {
        this.peRatio = peRatio;
    }

    public BigDecimal getPeg() {
        return peg;
    }

    public void setPeg(BigDecimal peg) {
        this.peg = peg;
    }

    public BigDecimal getRealTImeHigh() {
        return realTImeHigh;
    }

    public void setRealTImeHigh(BigDecimal realTImeHigh) {
        this.realTImeHigh = realTImeHigh;
    }

    public BigDecimal getRealTimeLow() {
        return realTimeLow;
    }

    public void setRealTimeLow(BigDecimal realTimeLow) {
        this.realTimeLow = realTimeLow;
    }

    public BigDecimal getWeekHigh() {
        return weekHigh;
    }

    public void setWeekHigh(BigDecimal weekHigh) {
        this.weekHigh = weekHigh;
    }

    public BigDecimal getWeekLow() {
        return weekLow;
    }

    public void setWeekLow(BigDecimal weekLow) {
        this.weekLow = weekLow;
    }
}
