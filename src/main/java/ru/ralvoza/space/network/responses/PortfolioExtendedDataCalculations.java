/*
 * Groups a dated set of portfolio calculations parsed by Gson: a list of calculation rows and a
 * map from string keys to currency totals. The getters return the parsed list and map directly, so
 * callers get null when a key is absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class PortfolioExtendedDataCalculations {

    @SerializedName("date")
    Date date;
    @SerializedName("calculations")
    List<PortfolioExtendedDataSingleCalculation> calculations;
    @SerializedName("currency_calculation")
    Map<String, PortfolioExtendedDataCurrencyCalculation> currencyCalculation;

    public Date getDate() {
        return date;
    }

    public List<PortfolioExtendedDataSingleCalculation> getCalculations() {
        return calculations;
    }

    public Map<String, PortfolioExtendedDataCurrencyCalculation> getCurrencyCalculation() {
        return currencyCalculation;
    }
}
