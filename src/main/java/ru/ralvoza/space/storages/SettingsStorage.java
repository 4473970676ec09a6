/*
 * Static accessors that persist app settings as key-value preferences through Prefs, obtaining a
 * Prefs instance for the application on every call. Endpoint and main and secondary external-id
 * keys go through the three-argument Prefs.with(app, null, -1); version, access token and those
 * ids are written with saveAndCommit rather than save. Set-valued keys are updated by loading the
 * set, changing it and saving it back, and the Mixpanel caches are stored as Gson JSON strings.
 * Only the back-button state is also kept in a static field.
 */
package ru.ralvoza.space.storages;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.Prefs;

import timber.log.Timber;

public class SettingsStorage {

    /**
     * A null input stores null; otherwise the string is parsed with stringToDate and reformatted
     * by formatDD_MM_YYY, so the getter returns the reformatted text, not the input.
     */
    public static void setPromoExpiredDate(String expiredDate) {
        String date = expiredDate != null
                ? DateFormatUtils.formatDD_MM_YYY(DateFormatUtils.stringToDate(expiredDate))
                : null;
        Prefs.with(AtonApplication.getApp()).save("promo_code_expired_date", date);
    }

    public static String getPromoExpiredDate() {
        return Prefs.with(AtonApplication.getApp()).getString("promo_code_expired_date", null);
    }

    public static void setPromoActivated(boolean activated) {
        Prefs.with(AtonApplication.getApp()).save("promo_code_activated", activated);
    }

    public static boolean getPromoActivated() {
        return Prefs.with(AtonApplication.getApp()).getBoolean("promo_code_activated", false);
    }

    public static void setPromo(String promo) {
        Prefs.with(AtonApplication.getApp()).save("promo_code", promo);
    }

    public static String getPromo() {
        return Prefs.with(AtonApplication.getApp()).getString("promo_code", null);
    }

    /**
     * The literal default is returned until setVersion stores a value.
     */
    public static String getVersion() {
        return Prefs.with(AtonApplication.getApp()).getString("VERSION", "Broker (2.17.1-4607)");
    }

    public static void setVersion(String version) {
        Prefs.with(AtonApplication.getApp()).saveAndCommit("VERSION", version);
    }

    public static String getCredentials() {
        return Prefs.with(AtonApplication.getApp()).getString("PREFS_LOGIN_EMAIL", "");
    }

    public static void setCredentials(String value) {
        Prefs.with(AtonApplication.getApp()).save("PREFS_LOGIN_EMAIL", value);
    }

    /**
     * Logs only that the call happened, never the token; returns an empty string when none is
     * stored.
     */
    public static String getAccessToken() {
        String token = Prefs.with(AtonApplication.getApp()).getString("ACCESS_TOKEN", "");
        Timber.d("getAccessToken");
        return token;
    }

    public static void setAccessToken(String token) {
        Timber.d("setAccessToken");
        Prefs.with(AtonApplication.getApp()).saveAndCommit("ACCESS_TOKEN", token);
    }

    /**
     * Must use the same Prefs.with(app, null, -1) form as setMainExternalId to read back what it
     * wrote.
     */
    public static String getMainExternalId() {
        return Prefs.with(AtonApplication.getApp(), null, -1)
                .getString("main_external_id", null);
    }
    public static void setMainExternalId(final String value) {
        Timber.d("setMainExternalId: " + value);
        Prefs.with(AtonApplication.getApp(), null, -1)
                .saveAndCommit("main_external_id", value);
    }

    public static String getSecondaryExternalId() {
        final String externalId = Prefs.with(AtonApplication.getApp(), null, -1)
                .getString("secondary_external_id", null);
        Timber.d("getSecondaryExternalId: " + externalId);
        return externalId;
    }
    public static void setSecondaryExternalId(final String value) {
        Timber.d("setSecondaryExternalId: " + value);
        Prefs.with(AtonApplication.getApp(), null, -1)
                .saveAndCommit("secondary_external_id", value);
    }

    public static String getExternalId() {
        return Prefs.with(AtonApplication.getApp()).getString("EXTERNAL_ID", "");
    }

    public static void setExternalId(String value) {
        Prefs.with(AtonApplication.getApp()).save("EXTERNAL_ID", value);
    }

    public static int getFontSize() {
        return Prefs.with(AtonApplication.getApp()).getInt("FONT_SIZE", 0);
    }

    public static void setFontSize(int value) {
        Prefs.with(AtonApplication.getApp()).save("FONT_SIZE", value);
    }

    /**
     * Worked example: a stored size of 16 gives 16 for publications, 14 for comments and 18 for
     * details; a stored 0 stays 0 for all three.
     */
    public static int getPublicationFontSize() {return getFontSize();}
    public static int getCommentFontSize() {return getFontSize() == 0 ? 0 : getFontSize() - 2;}
    public static int getDetailsFontSize() {return getFontSize() == 0 ? 0 : getFontSize() + 2;}

    public static String getURLEndpoint() {
        return Prefs.with(AtonApplication.getApp(), null, -1)
                .getString("URL_ENDPOINT", "https://api.broker.example");
    }

    public static void setURLEndpoint(String value) {
        Prefs.with(AtonApplication.getApp(), null, -1)
                .save("URL_ENDPOINT", value);
    }

    /** The oEmbed lookup's base; the given default unless a setting points it elsewhere. */
    public static String getYoutubeEndpoint(String defaultValue) {
        return Prefs.with(AtonApplication.getApp(), null, -1)
                .getString("YOUTUBE_ENDPOINT", defaultValue);
    }

    public static void setYoutubeEndpoint(String value) {
        Prefs.with(AtonApplication.getApp(), null, -1)
                .save("YOUTUBE_ENDPOINT", value);
    }

    public static String getDeviceID() {
        return Prefs.with(AtonApplication.getApp()).getString("DEVICE_ID", "");
    }

    public static void setDeviceID(String value) {
        Prefs.with(AtonApplication.getApp()).save("DEVICE_ID", value);
    }

    /**
     * Cached copy of BACK_BUTTON_STATE, null until first read; the setter updates both the field
     * and the preference so they agree within the process.
     */
    private static Boolean backButtonState;

    public static boolean getBackButtonState() {
        if (backButtonState == null) {
            backButtonState = Prefs.with(AtonApplication.getApp()).getBoolean("BACK_BUTTON_STATE", false);
        }
        return backButtonState;
    }

    public static void setBackButtonState(boolean value) {
        backButtonState = value;
        Prefs.with(AtonApplication.getApp()).save("BACK_BUTTON_STATE", value);
    }

    public static boolean getFirstGidShown() {
        return Prefs.with(AtonApplication.getApp()).getBoolean("GID_FIRST_SHOWN", false);
    }

    /**
     * The second Gid's flag lives under the GID_EIGHTH_SHOWN key; resetGids and resetGid2 remove
     * it so this getter falls back to false.
     */
    public static boolean getSecondGidShown() {
        return Prefs.with(AtonApplication.getApp()).getBoolean("GID_EIGHTH_SHOWN", false);
    }

    public static void setFirstGid() {
        Prefs.with(AtonApplication.getApp()).save("GID_FIRST_SHOWN", true);
    }

    public static void setSecondGid() {
        Prefs.with(AtonApplication.getApp()).save("GID_EIGHTH_SHOWN", true);
    }

    /**
     * Defaults to true when the key has never been saved.
     */
    public static boolean getFirstGidSessionEnd() {
        return Prefs.with(AtonApplication.getApp()).getBoolean("GID_FIRST_SESSION_END", true);
    }

    public static void setFirstGidSessionEnd(boolean end) {
        Prefs.with(AtonApplication.getApp()).save("GID_FIRST_SESSION_END", end);
    }

    /**
     * Removing the keys makes both shown flags read false again; GID_FIRST_SESSION_END is left
     * untouched.
     */
    public static void resetGids() {
        Prefs.with(AtonApplication.getApp()).remove("GID_FIRST_SHOWN");
        Prefs.with(AtonApplication.getApp()).remove("GID_EIGHTH_SHOWN");
    }

    public static void resetGid2() {
        Prefs.with(AtonApplication.getApp()).remove("GID_EIGHTH_SHOWN");
    }

    public static boolean getProfileNeedToFill() {
        // Returns whatever was last passed to setProfileNeedToFill, since both use the
        // PROFILE_FILLED key.
        return Prefs.with(AtonApplication.getApp()).getBoolean("PROFILE_FILLED", false);
    }

    public static void setProfileNeedToFill(boolean isFilled) {
        Prefs.with(AtonApplication.getApp()).save("PROFILE_FILLED", isFilled);
    }

    public static void setHasAccounts(boolean hasAccounts) {
        Prefs.with(AtonApplication.getApp()).save("HAS_ACCOUNTS", hasAccounts);
    }

    public static boolean hasAccounts() {
        return Prefs.with(AtonApplication.getApp()).getBoolean("HAS_ACCOUNTS", false);
    }

    public static void setOpenAccount(boolean isNewUser) {
        Prefs.with(AtonApplication.getApp()).save("OPEN_ACCOUNT", isNewUser);
    }

    public static boolean isOpenAccount() {
        return Prefs.with(AtonApplication.getApp()).getBoolean("OPEN_ACCOUNT", false);
    }

    public static void setUserFirstAuth(boolean isFirstAuth) {
        Prefs.with(AtonApplication.getApp()).save("USER_FIRST_AUTH", isFirstAuth);
    }

    public static boolean isPollPassed(String pollCode) {
        // One key per poll code, e.g. code "A7" gives is_poll_passed_A7; a null code formats as
        // is_poll_passed_null.
        String key = String.format("is_poll_passed_%s", pollCode);
        return Prefs.with(AtonApplication.getApp()).getBoolean(key, false);
    }

    public static void setPollPassed(String pollCode, boolean isPassed) {
        String key = String.format("is_poll_passed_%s", pollCode);
        Prefs.with(AtonApplication.getApp()).save(key, isPassed);
    }

    public static boolean isNeedPollAfterRegister() {
        return Prefs.with(AtonApplication.getApp()).getBoolean("need_poll_after_register", false);
    }

    public static void setNeedPollAfterRegister(boolean isNeed) {
        Prefs.with(AtonApplication.getApp()).save("need_poll_after_register", isNeed);
    }

    public static void clearPollPassed() {
        Map<String, ?> all = Prefs.with(AtonApplication.getApp()).getAll();
        List<String> keysToRemove = new ArrayList<>();
        // Formatting with an empty string gives the bare prefix is_poll_passed_.
        String startsWith = String.format("is_poll_passed_%s", "");
        for (Map.Entry<String, ?> item : all.entrySet()) {
            // contains, not startsWith, so a key holding the prefix anywhere also matches; keys
            // are gathered first and removed in one call after iteration.
            if (item.getKey().contains(startsWith)) {
                keysToRemove.add(item.getKey());
            }
        }

        Prefs.with(AtonApplication.getApp()).remove(keysToRemove);
    }

    public static void addLruCacheKey(String key) {
        // Loads the stored set, adds the key, and saves the whole set back; adding a key already
        // present leaves the set unchanged.
        Set<String> diskStore = Prefs.with(AtonApplication.getApp()).getStringSet("DISK_LRU_CACHE_STORE", new HashSet<>());
        diskStore.add(key);
        Prefs.with(AtonApplication.getApp()).save("DISK_LRU_CACHE_STORE", diskStore);
    }

    public static void removeLruCacheKey(String key) {
        Set<String> diskStore = Prefs.with(AtonApplication.getApp()).getStringSet("DISK_LRU_CACHE_STORE", new HashSet<>());
        diskStore.remove(key);
        Prefs.with(AtonApplication.getApp()).save("DISK_LRU_CACHE_STORE", diskStore);
    }

    /**
     * Removes every given key from one loaded set and saves once.
     */
    public static void removeLruCacheKeys(Collection<String> cacheKeys) {
        Set<String> diskStore = Prefs.with(AtonApplication.getApp()).getStringSet("DISK_LRU_CACHE_STORE", new HashSet<>());
        for (String key: cacheKeys) {
            diskStore.remove(key);
        }
        Prefs.with(AtonApplication.getApp()).save("DISK_LRU_CACHE_STORE", diskStore);
    }

    public static void removeAllLruCacheKeys() {
        // Deletes the whole key, after which getDiskLruCacheKeys returns a new empty set.
        Prefs.with(AtonApplication.getApp()).remove("DISK_LRU_CACHE_STORE");
    }

    public static Set<String> getDiskLruCacheKeys() {
        return Prefs.with(AtonApplication.getApp()).getStringSet("DISK_LRU_CACHE_STORE", new HashSet<>());
    }

    public static boolean isAuth() {
        // Authenticated means a non-empty stored access token.
        return !TextUtils.isEmpty(SettingsStorage.getAccessToken());
    }

    public static void setPopUpGidShown(String popupGidId, String popupGidSubtitle, boolean isShown) {
        // Example: id "a" and subtitle "2" give POPUP_GID_FOR_a_V_2; the key is recorded in
        // POPUP_GID_KEYS so clearGidKeys can find it later.
        String key = String.format("POPUP_GID_FOR_%s_V_%s", popupGidId, popupGidSubtitle);
        addPopupGidKey(key);
        Prefs.with(AtonApplication.getApp()).save(key, isShown);
    }

    public static boolean isPopupGidShown(String popupGidId, String popupGidSubtitle) {
        String key = String.format("POPUP_GID_FOR_%s_V_%s", popupGidId, popupGidSubtitle);
        return Prefs.with(AtonApplication.getApp()).getBoolean(key, false);
    }

    private static void addPopupGidKey(String key) {
        Set<String> popupGidKeys = Prefs.with(AtonApplication.getApp()).getStringSet("POPUP_GID_KEYS", new HashSet<>());
        popupGidKeys.add(key);
        Prefs.with(AtonApplication.getApp()).save("POPUP_GID_KEYS", popupGidKeys);
    }

    private static Set<String> getPopupGidKeys() {
        return Prefs.with(AtonApplication.getApp()).getStringSet("POPUP_GID_KEYS", new HashSet<>());
    }

    public static void clearGidKeys() {
        // Copies the recorded keys into a list for the bulk remove; the POPUP_GID_KEYS set itself
        // is not removed.
        List<String> popupGidKeys = new ArrayList<>(getPopupGidKeys());
        Prefs.with(AtonApplication.getApp()).remove(popupGidKeys);
    }

    public static Map<String, Map<String, Object>> getMixpanelCacheMap() {
        Gson gson = new Gson();

        String mapAsString = Prefs.with(AtonApplication.getApp()).getString("mixpanel_events_map", null);

        // A missing entry yields a new empty LinkedHashMap rather than null.
        if (mapAsString == null)
            return new LinkedHashMap<>();

        // The LinkedHashMap type keeps the JSON's key order; Gson reads numbers inside the Object
        // values back as Double.
        Type type = new TypeToken<LinkedHashMap<String, Map<String, Object>>>() {}.getType();
        return gson.fromJson(mapAsString, type);
    }

    /**
     * Serializes the whole map, replacing any previously stored JSON.
     */
    public static void saveMixpanelCacheMap(Map<String, Map<String, Object>> mixpanelEventsCache) {
        Gson gson = new Gson();
        String json = gson.toJson(mixpanelEventsCache);

        Prefs.with(AtonApplication.getApp()).save("mixpanel_events_map", json);
    }

    public static Set<String> getMixpanelCacheList() {
        Gson gson = new Gson();

        String listAsString = Prefs.with(AtonApplication.getApp()).getString("mixpanel_events_list", null);

        // A missing entry yields a new empty LinkedHashSet, which keeps insertion order once
        // filled.
        if (listAsString == null)
            return new LinkedHashSet<>();

        Type type = new TypeToken<LinkedHashSet<String>>() {}.getType();
        return gson.fromJson(listAsString, type);
    }

    public static void saveMixpanelCacheList(Set<String> mixpanelEventsCacheList) {
        Gson gson = new Gson();
        String json = gson.toJson(mixpanelEventsCacheList);

        Prefs.with(AtonApplication.getApp()).save("mixpanel_events_list", json);
    }

    /**
     * Three content kinds, matching the comment, publication and details font-size getters above.
     */
    public enum ContentFontType {
        COMMENT,
        PUBLICATION,
        DETAILS
    }
}
