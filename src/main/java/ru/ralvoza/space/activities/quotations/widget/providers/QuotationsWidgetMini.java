/*
 * Builds the mini quotation widget on top of the shared provider rendering. Its only button,
 * settings, is shown and wired to the configuration screen when the presenter reports widgets
 * available, and removed from the layout otherwise. The static width helpers size list columns
 * from a 74dp reference cell, which getWidgetItemWidth scales.
 */
package ru.ralvoza.space.activities.quotations.widget.providers;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.quotations.widget.config.QuotationWidgetConfigActivity;
import ru.ralvoza.space.activities.quotations.widget.presenter.WidgetsPresenter;
import ru.ralvoza.space.database.entitiy.WidgetType;
import ru.ralvoza.space.utilities.Utils;

public class QuotationsWidgetMini extends QuotationsWidgetProvider {

    /**
     * 74dp reference cell width in pixels, from the application context. Computed on each call:
     * the receiver may be built before the application is set, so not at class load.
     */
    private static int minCellWidth() {
        return (int) Utils.convertDpToPixel(74, AtonApplication.getApp());
    }

    private static int sumWidth = 0;
    private static int percentProfitWidth = 0;

    /**
     * Passes the 74dp reference cell to getWidgetItemWidth, which also stores the result in the
     * widget's options. It returns 0 when the widget has no options bundle.
     */
    public static int getSumWidth(int appWidgetId) {
        return getWidgetItemWidth(AtonApplication.getApp(), appWidgetId, minCellWidth());
    }

    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.Q_WIDGET_MINI;
    }

    /**
     * Same computation as getSumWidth, so here the percent column gets the full cell width, unlike
     * the small widget's 36% share.
     */
    public static int getPercentProfitWidth(int appWidgetId) {
        return getWidgetItemWidth(AtonApplication.getApp(), appWidgetId, minCellWidth());
    }

    public static int getSumProfitWidth(int appWidgetId) {
        return 0;
    }

    @Override
    protected int getWidgetLayout() {
        return R.layout.quotation_widget_layout_mini;
    }

    @Override
    protected void updateWidget(Context context, AppWidgetManager appWidgetManager, RemoteViews remoteView, int appWidgetId) {
        if (WidgetsPresenter.instance().checkWidgetAvailable()) {
            remoteView.setViewVisibility(R.id.button_settings, View.VISIBLE);
            setupOptionsClick(context, remoteView, appWidgetId);
        } else {
            // GONE removes the button from the layout entirely, unlike the big widget, which keeps
            // the space with INVISIBLE.
            remoteView.setViewVisibility(R.id.button_settings, View.GONE);
        }
        super.updateWidget(context, appWidgetManager, remoteView, appWidgetId);
    }

    private void setupOptionsClick(Context context, RemoteViews remoteView, int appWidgetId) {
        remoteView.setOnClickPendingIntent(R.id.button_settings,
                QuotationWidgetConfigActivity.prepareStartIntent(context, appWidgetId, true));
    }
}
