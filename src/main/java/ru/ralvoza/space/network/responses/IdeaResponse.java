/*
 * Extends the base response with a product and its chart configuration, read by Gson from product
 * and chart_config. Either one is null when its key is missing, and the setters let callers
 * replace them after parsing.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class IdeaResponse extends BaseResponse {

    @SerializedName("product")
    private RawProduct product;

    @SerializedName("chart_config")
    private RawChartConfig chartConfig;

    public RawProduct getProduct() {
        return product;
    }

    public void setProduct(RawProduct product) {
        this.product = product;
    }

    public RawChartConfig getChartConfig() {
        return chartConfig;
    }

    public void setChartConfig(RawChartConfig chartConfig) {
        this.chartConfig = chartConfig;
    }
}
