/*
 * Holds one dated entry of a quotation's "divs" list. Each value arrives both as a BigDecimal and
 * as a string formatted by the server.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class QuotationsDivsInfo {

    /**
     * The Date conversion follows the settings of the Gson instance that parses the response.
     */
    @SerializedName("date")
    private Date date;

    @SerializedName("percent_value")
    private BigDecimal percentValue;

    @SerializedName("value")
    private BigDecimal value;

    /**
     * The string forms are stored as received. Nothing here formats them from value or
     * percentValue, so a string and its number can disagree if the server sends different figures.
     */
    @SerializedName("value_string")
    private String valueString;

    @SerializedName("percent_value_string")
    private String percentValueString;


    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public BigDecimal getPercentValue() {
        return percentValue;
    }

    public void setPercentValue(BigDecimal percentValue) {
        this.percentValue = percentValue;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getValueString() {
        return valueString;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    public String getPercentValueString() {
        return percentValueString;
    }

    public void setPercentValueString(String percentValueString) {
        this.percentValueString = percentValueString;
    }
}
