/*
 * Small quotation widget that adds nothing to the base rendering and only supplies its type and
 * layout. Its static width helpers size list columns from a 124dp reference cell scaled by
 * getWidgetItemWidth. The sum column takes the full cell width, the percent column 36% of it and
 * the profit sum 20%, each rounded up.
 */
package ru.ralvoza.space.activities.quotations.widget.providers;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.database.entitiy.WidgetType;
import ru.ralvoza.space.utilities.Utils;

public class QuotationsWidgetSmall extends QuotationsWidgetProvider {

    /**
     * 124dp reference cell width in pixels. Computed on each call, not at class load: the receiver
     * may be built before the application is set.
     */
    private static int cellWidth() {
        return (int) Utils.convertDpToPixel(124, AtonApplication.getApp());
    }

    public static int getSumWidth(int appWidgetId) {
        return getWidgetItemWidth(AtonApplication.getApp(), appWidgetId, cellWidth());
    }

    public static int getPercentProfitWidth(int appWidgetId) {
        // Example: a 251 px cell gives ceil(90.36) = 91 px.
        return (int) Math.ceil(0.36f * getWidgetItemWidth(AtonApplication.getApp(), appWidgetId, cellWidth()));
    }

    public static int getSumProfitWidth(int appWidgetId) {
        getWidgetItemWidth(AtonApplication.getApp(), appWidgetId, cellWidth());
        // Example: a 251 px cell gives ceil(50.2) = 51 px.
        return (int) Math.ceil(0.2f * getWidgetItemWidth(AtonApplication.getApp(), appWidgetId, cellWidth()));
    }

    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.Q_WIDGET_SMALL;
    }

    @Override
    protected int getWidgetLayout() {
        return R.layout.quotation_widget_layout_small;
    }
}
