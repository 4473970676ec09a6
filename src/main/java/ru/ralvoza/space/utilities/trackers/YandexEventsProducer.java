/*
 * Activates the Yandex AppMetrica SDK as soon as an instance is constructed, then reports named
 * events with property maps to it. Activation uses the release key, enables statistics sending,
 * sets a session timeout and turns on automatic activity tracking for the given application.
 */
package ru.ralvoza.space.utilities.trackers;

import android.app.Application;
import android.content.Context;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.Map;

import timber.log.Timber;

public class YandexEventsProducer {

    // Placeholders in the form AppMetrica accepts; the app's real keys are not part of the sources.
    private static final String YANDEX_DEBUG_KEY = "00000000-0000-4000-8000-000000000001";
    private static final String YANDEX_RELEASE_KEY = "00000000-0000-4000-8000-000000000002";

    public YandexEventsProducer(Application application) {
        initYandex(application);
    }

    private void initYandex(Application application) {

        // Creating an extended library configuration.

        String apiKey = YANDEX_RELEASE_KEY;
        YandexMetricaConfig.Builder builder = YandexMetricaConfig.newConfigBuilder(apiKey);
        builder.withStatisticsSending(true).withSessionTimeout(10);
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(application.getApplicationContext(), builder.build());
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(application);

        // Runs after activate, so the logged library version and API level belong to the SDK that
        // was just started.
        Timber.d("appMetrica init lib version %s; api lvl %s", YandexMetrica.getLibraryVersion(), YandexMetrica.getLibraryApiLevel());
    }

    public void track(String eventName) {
    }

    public void trackMap(String eventName, Map<String, Object> properties) {
        Timber.d("trackMap %s", eventName);
        Timber.d("properties %s", properties);
        // The property map is handed over unchanged as the event's parameters; null or empty
        // values are not filtered here.
        YandexMetrica.reportEvent(eventName, properties);
    }

    public void resumeSession(Context context) {
    }

    public void pauseSession(Context context) {
    }
}
