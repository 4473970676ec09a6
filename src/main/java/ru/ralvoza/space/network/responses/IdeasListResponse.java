/*
 * Gson fills the product list and the shared chart config, beside the fields inherited from
 * BaseResponse. A key missing from the JSON leaves its getter returning null.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List of showcase products (ideas) with the common chart config.
 */
public class IdeasListResponse extends BaseResponse {

    @SerializedName("products")
    private List<RawProduct> products;

    @SerializedName("chart_config")
    private RawChartConfig chartConfig;

    public List<RawProduct> getProducts() {
        return products;
    }

    public RawChartConfig getChartConfig() {
        return chartConfig;
    }
}
