/*
 * Receives the periodic widget-refresh broadcast and a single-widget refresh broadcast, and
 * forwards both to the shared WidgetsPresenter. A lazily created UpdateAlarm, held in a static
 * field, fires QUOTATION_WIDGETS_UPDATE_EVENT back at this receiver every minute. onLogIn starts
 * that alarm when it is not already scheduled, and onLogOut stops it. The class also holds the set
 * of the three widget provider classes.
 */
package ru.ralvoza.space.activities.quotations.widget.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.quotations.widget.presenter.WidgetsPresenter;
import ru.ralvoza.space.activities.quotations.widget.providers.QuotationsWidgetBig;
import ru.ralvoza.space.activities.quotations.widget.providers.QuotationsWidgetMini;
import ru.ralvoza.space.activities.quotations.widget.providers.QuotationsWidgetSmall;

import timber.log.Timber;

public class WidgetServiceUpdateReceiver extends BroadcastReceiver {
    public static final String QUOTATION_WIDGETS_UPDATE_EVENT = "QUOTATION_WIDGETS_UPDATE_EVENT";
    public static final String QUOTATION_SINGLE_WIDGET_UPDATE_EVENT = "QUOTATION_SINGLE_WIDGET_UPDATE_EVENT";
    public static final String QUOTATION_UPDATE_FORCE = "QUOTATION_UPDATE_FORCE";

    private static final int ALARM_REQUEST_CODE = 1334;
    /**
     * One minute: 1000 ms × 60 = 60,000 ms between alarm broadcasts.
     */
    private static final int INTERVAL_MILLIS = 1000 * 60;

    /**
     * Created lazily and null in a new process until getUpdateAlarm runs. onLogOut creates it
     * through getUpdateAlarm when needed.
     */
    private static UpdateAlarm updateAlarm;
    private static Set<Class> widgetProviderClasses;

    public static UpdateAlarm getUpdateAlarm() {
        if (updateAlarm == null) {
            updateAlarm = new UpdateAlarm(QUOTATION_WIDGETS_UPDATE_EVENT, WidgetServiceUpdateReceiver.class,
                    INTERVAL_MILLIS, ALARM_REQUEST_CODE);
        }
        return updateAlarm;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Returning here matters because a switch on a null String throws NullPointerException.
        if (intent.getAction() == null) {
            return;
        }
        Timber.d(intent.getAction());

        final String action = intent.getAction();

        switch (action) {
            case QUOTATION_WIDGETS_UPDATE_EVENT:
                // Alarm broadcasts carry only the UpdateAlarm bundle extra, so periodic ticks read
                // false here.
                boolean isForce = intent.getBooleanExtra(QUOTATION_UPDATE_FORCE, false);
                WidgetsPresenter.instance().updateAllWidgets(isForce);
                break;
            case QUOTATION_SINGLE_WIDGET_UPDATE_EVENT:
                boolean isForceSingle = intent.getBooleanExtra(QUOTATION_UPDATE_FORCE, false);
                // Unlike the periodic case, every widget is first put into its loading state
                // before the update.
                WidgetsPresenter.instance().setAllWidgetsStateLoading();
                WidgetsPresenter.instance().updateAllWidgets(isForceSingle);
                break;
            default:
                break;
        }
    }

    public static Set<Class> getWidgetProviderClasses() {
        // Built once on first call; every caller gets the same mutable set of the big, small and
        // mini provider classes.
        if (widgetProviderClasses == null) {
            widgetProviderClasses = new HashSet<>();
            widgetProviderClasses.add(QuotationsWidgetBig.class);
            widgetProviderClasses.add(QuotationsWidgetSmall.class);
            widgetProviderClasses.add(QuotationsWidgetMini.class);
        }
        return widgetProviderClasses;
    }

    public static void onLogOut() {
        if (getUpdateAlarm() != null) {
            getUpdateAlarm().stopAlarm(AtonApplication.getApp());
        }
    }

    public static void onLogIn() {
        // Checking first keeps a repeated log-in from recreating the PendingIntent and restarting
        // the schedule.
        if (!getUpdateAlarm().isAlarmWorking(AtonApplication.getApp())) {
            getUpdateAlarm().startAlarm(AtonApplication.getApp(), null);
        }
    }
}
