/*
 * Starts the Adjust SDK as soon as an instance is built. It uses the production environment,
 * info-level logging and preinstall tracking. The class has no tracking methods, so constructing
 * it is its whole use.
 */
package ru.ralvoza.space.utilities.trackers;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

public class AdjustEventsProducer {

    private static final String ADJUST_TOKEN = "YOUR_ADJUST_APP_TOKEN";

    public AdjustEventsProducer(Application application) {
        initAdjust(application);
    }

    private void initAdjust(Application application) {

        String appToken = ADJUST_TOKEN;
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(application, appToken, environment);
        config.setLogLevel(LogLevel.INFO);
        config.setPreinstallTrackingEnabled(true);
        Adjust.onCreate(config);
    }
}
