// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which was never published
// to a Maven registry. Written from the app's callers (YoutubePlayerActivity and its _ViewBinding), not from
// the library's source. It plays nothing: it only reports whether the YouTube app is installed.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;

public final class YouTubeApiServiceUtil {
    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    private YouTubeApiServiceUtil() {
    }

    /** SUCCESS when the YouTube app, which hosts the player service, is installed. */
    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
            return YouTubeInitializationResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return YouTubeInitializationResult.SERVICE_MISSING;
        }
    }
}
