/*
 * Extends the base response with the currency and period lists that Gson reads from currencies and
 * periods; either one is null when absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PortfolioCatalogResponse extends BaseResponse {

    @SerializedName("currencies")
    List<PortfolioCatalogCurrency> currencies;

    @SerializedName("periods")
    List<PortfolioCatalogPeriod> periods;

    public List<PortfolioCatalogCurrency> getCurrencies() {
        return currencies;
    }

    public List<PortfolioCatalogPeriod> getPeriods() {
        return periods;
    }
}
