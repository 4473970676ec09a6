/*
 * Logs each named event to a Facebook AppEventsLogger, without parameters, after writing a debug
 * log line; the logger is created once from the constructor's context.
 */
package ru.ralvoza.space.utilities.trackers;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

import timber.log.Timber;

public class FacebookEventsProducer {

    private AppEventsLogger logger;

    public FacebookEventsProducer(Context context) {
        logger = AppEventsLogger.newLogger(context);
    }

    public void track(String eventName) {
        Timber.d("track %s", eventName);
        logger.logEvent(eventName);
    }
}
