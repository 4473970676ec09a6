/*
 * Builds two user-agent strings from device and app data. getUserAgent gives the device's
 * marketing name followed by the Android release in brackets. prepareUserAgent fills the template
 * with the app version parts, build, platform name, Android release and API level.
 */
package ru.ralvoza.space;

import android.os.Build;

import com.zfdang.devicemodeltomarketingname.DeviceMarketingName;

import java.util.Locale;

import ru.ralvoza.space.utilities.AppVersion;

public class UserAgentProvider {

    private static final String USER_AGENT_TEMPLATE = "AtonSpace/%s.%s.%s (build:%s;%s:%s;api:%d)";

    public static String getUserAgent() {
        String deviceName = DeviceMarketingName.getInstance(AtonApplication.getApp())
                .getDeviceMarketingName(true);
        return String.format(Locale.getDefault(), "%s (%s)", deviceName, Build.VERSION.RELEASE);
    }

    public static String prepareUserAgent() {
        AppVersion appVersion = AppVersion.instance();
        int currentApiVersion = Build.VERSION.SDK_INT;
        String androidVersion = Build.VERSION.RELEASE;
        // For major 2, minor 5, fix 1 and build 300 on Android 10 (API 29), this yields the fixed
        // prefix followed by /2.5.1 (build:300;Android:10;api:29).
        String userAgent = String.format(Locale.getDefault(), USER_AGENT_TEMPLATE,
                appVersion.getMajor(), appVersion.getMinor(), appVersion.getFix(),
                appVersion.getBuild(), "Android", androidVersion, currentApiVersion);
        return userAgent;
    }

}
