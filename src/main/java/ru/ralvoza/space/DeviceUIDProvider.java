/*
 * Supplies a lasting random device ID through SettingsStorage. getUID creates and saves a new UUID
 * whenever the stored value is null or empty, and clearUUID blanks the value so the next getUID
 * call makes a new one.
 */
package ru.ralvoza.space;

import java.util.UUID;

import ru.ralvoza.space.storages.SettingsStorage;

public class DeviceUIDProvider {

    private static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    public static String getUID() {
        String uid = SettingsStorage.getDeviceID();
        if (uid == null || uid.isEmpty()) {
            uid = generateUUID();
            SettingsStorage.setDeviceID(uid);
        }
        return uid;
    }

    public static void clearUUID() {
        SettingsStorage.setDeviceID("");
    }

}
