/*
 * Gson target for a sales-info reply, built on BaseResponse. The sales_info array becomes a list
 * of SaleInfo and max_sales_info a single MaxSalesInfo, and either is null when its key is absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SalesInfoResponse extends BaseResponse {

    @SerializedName("sales_info")
    private List<SaleInfo> salesInfo;

    @SerializedName("max_sales_info")
    private MaxSalesInfo maxSalesInfo;


    public List<SaleInfo> getSalesInfo() {
        return salesInfo;
    }

    public void setSalesInfo(List<SaleInfo> salesInfo) {
        this.salesInfo = salesInfo;
    }

    public MaxSalesInfo getMaxSalesInfo() {
        return maxSalesInfo;
    }

    public void setMaxSalesInfo(MaxSalesInfo maxSalesInfo) {
        this.maxSalesInfo = maxSalesInfo;
    }
}
