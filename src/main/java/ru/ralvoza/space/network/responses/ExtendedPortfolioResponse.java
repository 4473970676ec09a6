/*
 * Extends the portfolio response with currency and period lists, a load_more string and the
 * extended portfolio entries, all parsed by Gson.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtendedPortfolioResponse extends PortfolioResponse {

    @SerializedName("currencies")
    List<String> currencies;

    @SerializedName("periods")
    List<String> periods;

    @SerializedName("load_more")
    String loadMore;

    @SerializedName("extended_portfolio_data")
    List<ExtendedPortfolioData> extendedResult;

    /**
     * Compares the inherited error string to e_no_extended, ignoring case. Calling
     * equalsIgnoreCase on the literal means a null error gives false instead of a
     * NullPointerException.
     */
    public boolean isNoExtended() {
        return "e_no_extended".equalsIgnoreCase(error);
    }

    public String getLoadMore() {
        return loadMore;
    }

    public List<ExtendedPortfolioData> getExtendedResult() {
        return extendedResult;
    }

    public List<String> getCurrencies() {
        return currencies;
    }

    public List<String> getPeriods() {
        return periods;
    }
}
