// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which was never published
// to a Maven registry. Written from the app's callers (YoutubePlayerActivity and its _ViewBinding), not from
// the library's source. It plays nothing: it only reports whether the YouTube app is installed.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The player area. initialize() answers at once: success when the YouTube app is installed. */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private Player player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            throw new IllegalArgumentException("Developer key cannot be null or empty");
        }
        YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getContext());
        if (result != YouTubeInitializationResult.SUCCESS) {
            listener.onInitializationFailure(this, result);
            return;
        }
        boolean restored = player != null;
        if (player == null) {
            player = new Player();
        }
        listener.onInitializationSuccess(this, player, restored);
    }

    /** Keeps the requested video and full-screen state; no video is decoded. */
    private static final class Player implements YouTubePlayer {
        private String videoId;
        private boolean fullscreen;
        private OnFullscreenListener fullscreenListener;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (this.fullscreen == fullscreen) {
                return;
            }
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }
    }
}
