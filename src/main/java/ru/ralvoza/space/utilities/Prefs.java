package ru.ralvoza.space.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.ralvoza.space.sessionmanager.SessionManager;

/**
 * Thin wrapper over SharedPreferences. with(context) uses the current session's file: the app's
 * own "prefs" file for the first session (and before any), "prefs_" and the session's external id
 * for a session stacked on it (an admin entered as a user); with(context, null, mode) uses the
 * default shared preferences, shared by all sessions, with(context, name, mode) the named file (a
 * negative mode means MODE_PRIVATE).
 */
public class Prefs {

    private static final String PREFS_NAME = "prefs";

    private final SharedPreferences preferences;

    private Prefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static Prefs with(Context context) {
        SessionManager sessions = SessionManager.getInstance();
        return with(context, sessions.hasSecondary() ? PREFS_NAME + "_" + sessions.getCurrentUserExternalId() : PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context, String name, int mode) {
        return new Prefs(name == null
                ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(name, mode < 0 ? Context.MODE_PRIVATE : mode));
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * Returns a copy: the set SharedPreferences hands out must not be changed in place.
     */
    public Set<String> getStringSet(String key, Set<String> defValue) {
        Set<String> value = preferences.getStringSet(key, null);
        return value == null ? defValue : new HashSet<>(value);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void save(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void save(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void save(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void save(String key, Set<String> value) {
        preferences.edit().putStringSet(key, value).apply();
    }

    public void saveAndCommit(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void remove(Collection<String> keys) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
