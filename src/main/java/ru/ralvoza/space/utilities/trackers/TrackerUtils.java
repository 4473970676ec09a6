/*
 * Creates Mixpanel producers that match the current session state, read from SettingsStorage and
 * the current-user repository. A stored non-empty external id counts as logged in and makes
 * getMixpanelEventProducer identify the client with that id. A cached user with an external id
 * also gets people properties set, including font labels. Logged-out callers get a producer with
 * no client, which caches events. trackMapResolver fills null or empty distinct_id values in a
 * property map, such as the ones replayed by logEventsFromCache.
 */
package ru.ralvoza.space.utilities.trackers;

import android.text.TextUtils;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.settings.ChooseFontSizeActivity;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.Constants;
import ru.ralvoza.space.utilities.FontScaleEnum;
import ru.ralvoza.space.utilities.Utils;

import rx.functions.Action1;

public class TrackerUtils {

    private static final String MIXPANEL_FONT_SMALL = "Small";
    private static final String MIXPANEL_FONT_MEDIUM = "Medium";
    private static final String MIXPANEL_FONT_BIG = "Big";
    private static final String MIXPANEL_FONT_UNKNOWN = "Unknown";


    protected static MixpanelAPI getMixpanel() {

        String mixPanelToken = Constants.MIX_PANEL_TOKEN_PROD;
        // The production token and application context are used on every call, so callers get the
        // instance MixpanelAPI.getInstance keeps for that token.
        return MixpanelAPI.getInstance(AtonApplication.getApp().getApplicationContext(), mixPanelToken);
    }


    public static MixpanelEventProducer getMixpanelEventProducer() {

        MixpanelAPI mixpanel = getMixpanel();

        if (isUserLoggedIn()) {

            String externalId = SettingsStorage.getExternalId();
            String userFont = getFontLabel(SettingsStorage.getFontSize());
            String userContentFont = FontScaleEnum.getEnumValueFromScale(Utils.getSystemTextScale());
            // The event identity and the people profile are both tied to the same external id, so
            // events and profile updates land on one user.
            mixpanel.identify(externalId);
            mixpanel.getPeople().identify(externalId);
            mixpanel.getPeople().withIdentity(externalId);

            // This is checked separately because a stored external id does not guarantee a cached
            // user entity; it also ensures getCachedUser below returns non-null.
            if (isUserAuth()) {

                UserEntity cachedUser = RepositoryManager.getCurrentUserRepository().getCachedUser();
                mixpanel.getPeople().set("$name", cachedUser.getFullName());
                mixpanel.getPeople().set("$created", cachedUser.getCreatedAt().toString());
                mixpanel.getPeople().set("$UserFont", userFont);
                mixpanel.getPeople().set("$preferredContentSizeCategory", userContentFont);

            }
            return new MixpanelEventProducer(mixpanel);
        }

        // A null client makes the producer cache every event, to be replayed later through a
        // producer built once logged in.
        return new MixpanelEventProducer(null);
    }

    public static void resetMixpanel() {
        // Resets only when a cached user with an external id exists; a stored external id alone is
        // not enough.
        if (isUserAuth())
            getMixpanel().reset();
    }

    private static boolean isUserAuth() {

        UserEntity cachedUser = RepositoryManager.getCurrentUserRepository().getCachedUser();

        return cachedUser != null && cachedUser.getExternalId() != null;
    }


    private static boolean isUserLoggedIn() {

        return !TextUtils.isEmpty(SettingsStorage.getExternalId());

    }

    public static Action1<Map<String, Object>> trackMapResolver() {
        return (Map<String, Object> properties) -> {
            if (!isUserLoggedIn()) return;

            for (Map.Entry<String, Object> entry : properties.entrySet()) {

                // Only null values, or values whose text is empty, reach the switch; filled values
                // are kept.
                if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString()))
                    continue;

                // Only distinct_id is filled; other empty keys stay as they are, and keys missing
                // from the map are never added. setValue edits the entry in place, which is
                // allowed during iteration because the map's structure does not change.
                switch (entry.getKey()) {
                    case "distinct_id":
                        entry.setValue(SettingsStorage.getExternalId());
                        break;
                }
            }
        };
    }

    private static String getFontLabel(int fontSize) {
        switch (fontSize) {
            case ChooseFontSizeActivity.FONT_SIZE_SMALL:
                return MIXPANEL_FONT_SMALL;
            case ChooseFontSizeActivity.FONT_SIZE_MEDIUM:
                return MIXPANEL_FONT_MEDIUM;
            case ChooseFontSizeActivity.FONT_SIZE_LARGE:
                return MIXPANEL_FONT_BIG;
        }
        // Any value other than the three known constants maps to "Unknown" instead of failing.
        return MIXPANEL_FONT_UNKNOWN;
    }
}
