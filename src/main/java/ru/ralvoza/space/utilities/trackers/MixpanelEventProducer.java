/*
 * Sends events to Mixpanel when a client was supplied and a non-empty external id is stored;
 * otherwise it keeps them in SettingsStorage so they can be replayed later. Events with properties
 * are cached in a map keyed by event name, and bare events in a set of names; each cache is read,
 * changed and written back on every call. Once an external id is stored, logEventsFromCache drains
 * both caches to Mixpanel, clears them and flushes. The prepare methods build the property maps
 * callers pass to trackMap, adding device details, the current user id and optional post fields.
 */
package ru.ralvoza.space.utilities.trackers;

import android.os.Build;
import android.text.TextUtils;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.storages.SettingsStorage;

import rx.functions.Action1;

import timber.log.Timber;

public class MixpanelEventProducer {

    /**
     * When this is null, track and trackMap always go to the cache, whatever the login state.
     */
    private final MixpanelAPI mixPanel;

    public MixpanelEventProducer(MixpanelAPI mixPanel) {
        this.mixPanel = mixPanel;
    }

    public void trackMap(String eventName, Map<String, Object> properties) {
        if (mixPanel != null && isUserLoggedIn()) {
            trackMapToMixpanel(eventName, properties);
        } else {
            // The cache is keyed by event name, so caching the same name twice keeps only the
            // later properties; for example, two cached "share" events replay as one.
            trackMapToCache(eventName, properties);
        }
    }

    public void track(String eventName) {
        if (mixPanel != null && isUserLoggedIn()) {
            trackToMixpanel(eventName);
        } else {
            // Names go into a set, so an event tracked three times while logged out is replayed
            // once.
            trackToCache(eventName);
        }
    }

    public void flush() {
        if (mixPanel != null) mixPanel.flush();
    }

    public void logEventsFromCache(Action1<Map<String, Object>> mapResolver) {

        // Without a stored external id both caches are left untouched, so a call made after login
        // can still replay them.
        if (!isUserLoggedIn()) return;

        Map<String, Map<String, Object>> stringMap = SettingsStorage.getMixpanelCacheMap();
        for (Map.Entry<String, Map<String, Object>> entry : stringMap.entrySet()) {

            // The resolver runs before sending and may change the map in place, so Mixpanel
            // receives its edits.
            if (mapResolver != null) mapResolver.call(entry.getValue());
            trackMapToMixpanel(entry.getKey(), entry.getValue());
        }
        // The emptied map and set are saved back so each cached event is replayed only once.
        stringMap.clear();
        SettingsStorage.saveMixpanelCacheMap(stringMap);

        Set<String> stringList = SettingsStorage.getMixpanelCacheList();
        for (String eventName : stringList) {

            trackToMixpanel(eventName);
        }
        stringList.clear();
        SettingsStorage.saveMixpanelCacheList(stringList);

        // Flushing sends the replayed events right away instead of leaving them queued in the
        // client.
        flush();
    }


    public Map<String, Object> prepareUserProperties() {
        // The user id goes under "distinct_id"; the overload below lets callers choose another
        // key.
        return prepareProperties((String) null, null, "distinct_id");
    }

    public Map<String, Object> prepareUserProperties(String userIdKey) {
        return prepareProperties((String) null, null, userIdKey);
    }

    public Map<String, Object> preparePostProperties(Integer postId) {
        return prepareProperties(postId, null, "distinct_id");
    }

    public Map<String, Object> preparePostProperties(String postId) {
        return prepareProperties(postId, null, "distinct_id");

    }

    public Map<String, Object> preparePostProperties(Integer postId, String authorName) {
        return prepareProperties(postId, authorName, "distinct_id");
    }

    private Map<String, Object> prepareProperties(Integer postId, String authorName, String distinctIdKey) {
        // Converts the id with String.valueOf, so 42 becomes "42"; null stays null, so no post_id
        // entry is added.
        return prepareProperties(postId == null ? null : String.valueOf(postId),
                authorName, distinctIdKey);
    }

    private Map<String, Object> prepareProperties(String postId, String authorName, String distinctIdKey) {
        Map<String, Object> props = new HashMap<>();

        props.put("device_id", SettingsStorage.getDeviceID());
        props.put("os", "Android");
        // Combines the release and API level; for example, release "9" on API 28 gives "9 (API
        // 28)". Locale.ENGLISH keeps the digits ASCII.
        props.put("os_version",
                String.format(Locale.ENGLISH, "%s (API %d)",
                        android.os.Build.VERSION.RELEASE,
                        android.os.Build.VERSION.SDK_INT));
        props.put("model", String.format(Locale.ENGLISH, "%s %s",
                android.os.Build.MANUFACTURER, android.os.Build.MODEL));

        // The id comes from the current-user repository rather than SettingsStorage. When it is
        // null the key is left out entirely rather than stored with a null value.
        String userId = RepositoryManager.getCurrentUserRepository().getCurrentExternalId();
        if (userId != null) {
            props.put(distinctIdKey, userId);
        }
        if (postId != null) {
            props.put("post_id", postId);
        }
        if (authorName != null) {
            props.put("author_name", authorName);
        }

        return props;
    }

    private void trackToMixpanel(String eventName) {
        Timber.d("track %s", eventName);
        Timber.d("distinctId %s", mixPanel.getDistinctId());
        mixPanel.track(eventName);

    }

    private void trackMapToMixpanel(String eventName, Map<String, Object> properties) {
        Timber.d("trackMap %s", eventName);
        Timber.d("distinctId %s", mixPanel.getDistinctId());
        Timber.d("properties %s", logProperties(properties));

        mixPanel.trackMap(eventName, properties);

    }

    private void trackMapToCache(String eventName, Map<String, Object> properties) {
        Timber.d("cacheMap %s", eventName);

        Map<String, Map<String, Object>> mixpanelCacheMap = SettingsStorage.getMixpanelCacheMap();
        mixpanelCacheMap.put(eventName, properties);
        SettingsStorage.saveMixpanelCacheMap(mixpanelCacheMap);
    }

    private void trackToCache(String eventName) {
        Timber.d("cache %s", eventName);

        Set<String> events = SettingsStorage.getMixpanelCacheList();
        events.add(eventName);

        SettingsStorage.saveMixpanelCacheList(events);
    }


    /**
     * A null external id and an empty one both count as logged out.
     */
    private boolean isUserLoggedIn() {
        return !TextUtils.isEmpty(SettingsStorage.getExternalId());
    }


    private Object logProperties(Map<String, Object> properties) {
        return properties;
    }
}
