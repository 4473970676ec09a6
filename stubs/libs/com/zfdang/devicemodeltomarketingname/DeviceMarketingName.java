// Stand-in for com.zfdang:device-model-to-marketing-name, which the reachable registries do not serve.
// Written from the app's caller (UserAgentProvider), not from the library's source. It has no model
// database: the name is built from android.os.Build.
package com.zfdang.devicemodeltomarketingname;

import android.content.Context;
import android.os.Build;

public class DeviceMarketingName {
    private static DeviceMarketingName instance;

    private DeviceMarketingName() {
    }

    public static synchronized DeviceMarketingName getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceMarketingName();
        }
        return instance;
    }

    /** "Manufacturer Model" (the model alone if it already starts with the manufacturer). */
    public String getDeviceMarketingName(boolean withManufacturer) {
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        if (!withManufacturer || manufacturer.isEmpty()
                || model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return Character.toUpperCase(manufacturer.charAt(0)) + manufacturer.substring(1) + " " + model;
    }
}
