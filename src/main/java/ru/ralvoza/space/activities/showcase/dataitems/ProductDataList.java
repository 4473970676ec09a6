/*
 * Groups a chart configuration with a list of products, as produced by
 * ShowcaseDataTransformation.transformProductDataList.
 */
package ru.ralvoza.space.activities.showcase.dataitems;

import java.util.ArrayList;
import java.util.List;

public class ProductDataList {
    private ChartConfigDataItem chartConfig;
    private List<ProductDataItem> items;

    public ChartConfigDataItem getChartConfig() {
        return chartConfig;
    }

    public void setChartConfig(ChartConfigDataItem chartConfig) {
        this.chartConfig = chartConfig;
    }

    public List<ProductDataItem> getItems() {
        return items;
    }

    public void setItems(List<ProductDataItem> items) {
        this.items = items;
    }

    /**
     * Copies the item list into a new ArrayList, so the copy's list can change without affecting
     * lst, while the items and chartConfig are shared.
     */
    public ProductDataList(ProductDataList lst) {
        this.chartConfig = lst.getChartConfig();
        if (lst.getItems() != null) {
            items = new ArrayList<>();
            items.addAll(lst.items);
        }
    }

    public ProductDataList() {
    }
}
