/*
 * Wraps an AlarmManager repeating broadcast aimed at one receiver class and action and identified
 * by a request code. startAlarm schedules it, stopAlarm cancels it, and isAlarmWorking checks
 * whether its PendingIntent still exists. All three rebuild the same Intent, so the system matches
 * them to one PendingIntent. A Bundle supplied by the caller travels under one extra key, and the
 * receiver reads it back with getAdditionalData.
 */
package ru.ralvoza.space.activities.quotations.widget.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;

import timber.log.Timber;

public class UpdateAlarm {
    /**
     * Extra key under which startAlarm stores the caller's Bundle and getAdditionalData reads it
     * back.
     */
    private String BUNDLE_CONTENT = "bundle_content";
    private Class receiverClass;
    private String actionIntent;
    private long intervalInMillieSeconds;
    /**
     * Part of how the system tells PendingIntents apart, so start, stop and check must all use
     * this same value.
     */
    private int requestCode;

    public UpdateAlarm(String actionIntent, Class receiverClass, long intervalInMillieSeconds, int requestCode) {
        this.actionIntent = actionIntent;
        this.receiverClass = receiverClass;
        this.intervalInMillieSeconds = intervalInMillieSeconds;
        this.requestCode = requestCode;
    }

    public void startAlarm(Context context, Bundle bundle) {
        Timber.d("StartAlarm");
        final Context appContext = context.getApplicationContext();
        final Intent intentAlarmReceiver = new Intent(actionIntent);
        intentAlarmReceiver.setClass(appContext, receiverClass);
        intentAlarmReceiver.putExtra(BUNDLE_CONTENT, bundle);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this intent, so the new Bundle
        // replaces the old extras instead of the old ones being kept.
        PendingIntent pendingIntent = PendingIntent.getBroadcast
                (appContext, requestCode, intentAlarmReceiver,
                        PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager)appContext
                .getSystemService(Context.ALARM_SERVICE);

        if (alarmManager == null) {
            return;
        }
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // RTC alarms use wall-clock time and do not wake the device; the first broadcast fires at
        // the current time, then once every intervalInMillieSeconds.
        alarmManager.setRepeating(AlarmManager.RTC, cal.getTimeInMillis(), intervalInMillieSeconds,
                pendingIntent);
    }

    public void stopAlarm(Context context) {
        Timber.d("StopAlarm");
        final Context appContext = context.getApplicationContext();
        final Intent intentAlarmReceiver = new Intent(actionIntent);
        intentAlarmReceiver.setClass(appContext, receiverClass);
        // Extras are not part of PendingIntent matching, so this intent without the Bundle still
        // matches the one startAlarm scheduled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast
                (appContext, requestCode, intentAlarmReceiver,
                        PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager)appContext
                .getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        alarmManager.cancel(pendingIntent);
        // Cancelling the PendingIntent itself as well as the alarm makes isAlarmWorking report
        // false afterwards.
        pendingIntent.cancel();
    }

    public boolean isAlarmWorking(Context context) {
        final Context appContext = context.getApplicationContext();
        final Intent intentAlarmReceiver = new Intent(actionIntent);
        intentAlarmReceiver.setClass(appContext, receiverClass);
        // FLAG_NO_CREATE returns null instead of creating one when no matching PendingIntent
        // exists.
        PendingIntent pendingIntent = PendingIntent.getBroadcast
                (appContext, requestCode, intentAlarmReceiver,
                        PendingIntent.FLAG_NO_CREATE);
        return pendingIntent != null;
    }

    public Bundle getAdditionalData(Intent intent) {
        return intent.getBundleExtra(BUNDLE_CONTENT);
    }
}
