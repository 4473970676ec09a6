/*
 * Wraps one QuotationsInfo read from the "quotation" key, plus the inherited VantageBaseResponse
 * fields; the value is null when that key is missing.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class QuotationResponse extends VantageBaseResponse {

    @SerializedName("quotation")
    private QuotationsInfo quotation;

    public QuotationsInfo getQuotation() {
        return quotation;
    }

    public void setQuotation(QuotationsInfo quotation) {
        this.quotation = quotation;
    }
}
