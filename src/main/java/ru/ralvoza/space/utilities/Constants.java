package ru.ralvoza.space.utilities;

import java.util.Locale;

/**
 * App-wide constants. The server address is not here: it is the URL_ENDPOINT setting
 * (SettingsStorage.getURLEndpoint).
 */
public class Constants {

    public static final Locale LOCALE_RUSSIAN = new Locale("ru", "RU");

    /**
     * A 401 from a URL containing one of these parts is left to the caller (wrong code or
     * password at login), instead of the global log-out.
     */
    public static final String[] EXCLUDE_UN_AUTHORIZE_URLS = {"/api/auth/"};

    // Placeholders: the app's real keys are not part of the sources.
    public static final String MIX_PANEL_TOKEN_PROD = "mixpanel-token-placeholder";

    public static final String YOUTUBE_API_KEY = "youtube-api-key-placeholder";
}
