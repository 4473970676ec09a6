/*
 * Singleton wrapper over SettingsStorage flags for two Gids: the isNeedToShow methods invert the
 * stored shown flags, and the setters mark them shown.
 */
package ru.ralvoza.space.storages;

public class GidShowStorage {
    private static GidShowStorage instance;

    public static GidShowStorage getInstance() {
        if (instance == null) {
            instance = new GidShowStorage();
        }

        return instance;
    }

    public boolean isNeedToShowFirstGid() {
        return !SettingsStorage.getFirstGidShown();
    }

    public boolean isNeedToShowSecondGid() {
        return !SettingsStorage.getSecondGidShown();
    }

    public void setShownFirstGid() {
        SettingsStorage.setFirstGid();
    }

    public void setShownSecondGid() {
        SettingsStorage.setSecondGid();
    }

    /**
     * Returns true until setFirstGidSessionEnd stores otherwise.
     */
    public boolean getFirstGidSessionEnd() {
        return SettingsStorage.getFirstGidSessionEnd();
    }

    public void setFirstGidSessionEnd(boolean end) {
        SettingsStorage.setFirstGidSessionEnd(end);
    }
}
