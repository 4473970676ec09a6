/*
 * Returns two independent lists from one response: quotation entries under "quotations_info_list"
 * and period options under "periods". Each list is null if its key is missing. Both keep the JSON
 * order, and the order value of each period is not applied here.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuotationsListResponse extends VantageBaseResponse {

    @SerializedName("quotations_info_list")
    private List<QuotationsInfo> quotationsInfoList;

    @SerializedName("periods")
    private List<QuotationsPeriodResponse> periods;

    public List<QuotationsInfo> getQuotationsInfoList() {
        return quotationsInfoList;
    }

    public void setQuotationsInfoList(List<QuotationsInfo> quotationsInfoList) {
        this.quotationsInfoList = quotationsInfoList;
    }

    public List<QuotationsPeriodResponse> getPeriods() {
        return periods;
    }

    public void setPeriods(List<QuotationsPeriodResponse> periods) {
        this.periods = periods;
    }
}
