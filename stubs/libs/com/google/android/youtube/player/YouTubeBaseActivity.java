// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which was never published
// to a Maven registry. Written from the app's callers (YoutubePlayerActivity and its _ViewBinding), not from
// the library's source. It plays nothing: it only reports whether the YouTube app is installed.
package com.google.android.youtube.player;

import android.app.Activity;

/** Base activity for screens that hold a YouTubePlayerView. */
public class YouTubeBaseActivity extends Activity {
}
