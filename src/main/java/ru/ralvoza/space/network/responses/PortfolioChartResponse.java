/*
 * Extends the base response with the chart data object that Gson reads from the result key. The
 * Java name portfolioChartInside differs from that key, and the field is null when the key is
 * absent.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class PortfolioChartResponse extends BaseResponse {

    @SerializedName("result")
    private PortfolioChartInside portfolioChartInside;

    public PortfolioChartInside getPortfolioChartInside() {
        return portfolioChartInside;
    }

    public void setPortfolioChartInside(PortfolioChartInside portfolioChartInside) {
        this.portfolioChartInside = portfolioChartInside;
    }
}
