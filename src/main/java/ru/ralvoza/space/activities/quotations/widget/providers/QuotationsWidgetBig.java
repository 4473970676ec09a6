/*
 * Builds the large quotation widget on top of the shared provider rendering. Before delegating,
 * updateWidget asks the presenter whether widgets are available, and on that answer it shows the
 * settings and refresh buttons and wires their clicks, or hides them. The logo always opens the
 * splash screen. The base class then fills in either the quotation list or the register button and
 * pushes the views to the host.
 */
package ru.ralvoza.space.activities.quotations.widget.providers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.quotations.widget.alarm.WidgetServiceUpdateReceiver;
import ru.ralvoza.space.activities.quotations.widget.config.QuotationWidgetConfigActivity;
import ru.ralvoza.space.activities.quotations.widget.presenter.WidgetsPresenter;
import ru.ralvoza.space.activities.service.SplashScreenActivity;
import ru.ralvoza.space.database.entitiy.WidgetType;

public class QuotationsWidgetBig extends QuotationsWidgetProvider {

    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.Q_WIDGET_BIG;
    }

    @Override
    protected int getWidgetLayout() {
        return R.layout.quotation_widget_layout_big;
    }

    @Override
    protected void updateWidget(Context context, AppWidgetManager appWidgetManager, RemoteViews remoteView, int appWidgetId) {
        if (WidgetsPresenter.instance().checkWidgetAvailable()) {
            remoteView.setViewVisibility(R.id.button_settings, View.VISIBLE);
            remoteView.setViewVisibility(R.id.button_update, View.VISIBLE);
            // Click handlers are attached only in this branch, because the buttons can't be tapped
            // while they are invisible.
            setupUpdateClick(context, remoteView, appWidgetId);
            setupOptionsClick(context, remoteView, appWidgetId);
        } else {
            // INVISIBLE keeps the buttons' space in the layout so the row does not shift; the mini
            // widget uses GONE instead.
            remoteView.setViewVisibility(R.id.button_settings, View.INVISIBLE);
            remoteView.setViewVisibility(R.id.button_update, View.INVISIBLE);
        }
        setupLogoClick(context, remoteView, appWidgetId);
        // Called last so the visibility and click settings above are already in remoteView when
        // the base class sends it with updateAppWidget.
        super.updateWidget(context, appWidgetManager, remoteView, appWidgetId);
    }

    private void setupLogoClick(Context context, RemoteViews remoteView, int appWidgetId) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        remoteView.setOnClickPendingIntent(R.id.aton_logo, PendingIntent.getActivity(context, 0, intent, 0));
    }

    private void setupOptionsClick(Context context, RemoteViews remoteView, int appWidgetId) {
        remoteView.setOnClickPendingIntent(R.id.button_settings,
                QuotationWidgetConfigActivity.prepareStartIntent(context, appWidgetId, true));
    }

    private void setupUpdateClick(Context context, RemoteViews remoteView, int appWidgetId) {
        // Tapping refresh broadcasts to WidgetServiceUpdateReceiver with this widget's id and a
        // force flag set to true, instead of to this provider's own onReceive.
        Intent intent = new Intent(context, WidgetServiceUpdateReceiver.class);
        intent.setAction("QUOTATION_SINGLE_WIDGET_UPDATE_EVENT");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra("QUOTATION_UPDATE_FORCE", true);
        // unique data keeps the pending intents of different widgets apart
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        remoteView.setOnClickPendingIntent(R.id.button_update, PendingIntent.getBroadcast(context, 0, intent, 0));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
