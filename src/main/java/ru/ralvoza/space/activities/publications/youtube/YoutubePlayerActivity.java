/*
 * Plays one YouTube video, given by id. start opens this activity only when the YouTube API
 * service reports SUCCESS; otherwise it sends the watch URL to an external viewer. onCreate builds
 * the UI, requests the video title and initializes the player, and onInitializationSuccess then
 * stores videoPlayer and loads the video. The fields videoPlayer, fullScreen and isLand link back
 * presses, rotation and the player's fullscreen listener. The close button, touches on the content
 * view, the dragging panel and the open button each end in finish().
 */
package ru.ralvoza.space.activities.publications.youtube;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.ui.layouts.DraggingPanel;
import ru.ralvoza.space.utilities.Constants;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.YoutubeLinkUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class YoutubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    private static final String VIDEO_ID = "videoId";

    @BindView(R.id.content_view)
    View contentView;
    @BindView(R.id.youtube_view)
    YouTubePlayerView playerView;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.button_close)
    View closeBtn;
    @BindView(R.id.button_open)
    View openBtn;
    @BindView(R.id.bottom_panel)
    ViewGroup bottomPanel;
    @BindView(R.id.dragging_panel)
    DraggingPanel draggingPanel;

    /**
     * Read from the intent; feeds the player, the metadata request and the external watch URL.
     */
    private String youtubeId;
    /**
     * Kept so onDestroy and both result callbacks can cancel the request.
     */
    private Subscription metadataLoadSubscription;

    /**
     * Null until a fresh player initializes; fullscreen calls check it first.
     */
    private YouTubePlayer videoPlayer;

    /**
     * isLand holds the last orientation seen; fullScreen mirrors the player through its fullscreen
     * listener.
     */
    private boolean isLand, fullScreen;

    /**
     * Any availability result but SUCCESS, such as a missing service, opens the watch URL instead.
     */
    public static void start(Context context, String youtubeId) {
        if (YouTubeInitializationResult.SUCCESS
                .equals(YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context))) {
            Intent intent = new Intent(context, YoutubePlayerActivity.class);
            intent.putExtra(VIDEO_ID, youtubeId);
            context.startActivity(intent);
        } else {
            openUrl(context, youtubeId);
        }
    }

    private static void openUrl(Context context, String youtubeId) {
        Uri uri = Uri.parse(YoutubeLinkUtils.getWatchUrl(youtubeId));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Names this app so a browser can reuse the window it opened for it.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity is finished, not restored; finish() only schedules closing, so the
        // setup below still runs.
        if (null != savedInstanceState) {
            finish();
        }
        youtubeId = getIntent().getStringExtra(VIDEO_ID);
        initUI();
        loadMetadata();
        // If initialize throws there is no player, so the activity closes.
        if (!isPlayerInit()){
            finish();
        }
    }

    private boolean isPlayerInit() {
        try {
            // The outcome arrives later through the onInitialization callbacks on this listener.
            playerView.initialize(Constants.YOUTUBE_API_KEY, this);
            return true;
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    /**
     * Orientation requests from setPortraitOrientation pass through here; a failure is only
     * logged.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the metadata callbacks from touching the title view after teardown.
        Utils.unsubscribe(metadataLoadSubscription);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
            Timber.e(e);
        }
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen and is consumed only if that call succeeded; otherwise the
        // activity closes normally.
        if (fullScreen && setPlayerFullScreen(false))
            return;
        super.onBackPressed();
    }

    private boolean setPlayerFullScreen(boolean isFullScreen) {
        if (null != videoPlayer) {
            try {
                videoPlayer.setFullscreen(isFullScreen);
                return true;
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setPlayerStateByOrientation(newConfig.orientation);
    }

    /**
     * Example: ORIENTATION_LANDSCAPE with a player calls setFullscreen(true), portrait calls
     * setFullscreen(false), and other values change only isLand.
     */
    private void setPlayerStateByOrientation(int orientation) {
        Timber.d("setPlayerStateByOrientation(%s)", orientation);
        isLand = orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && null != videoPlayer) {
            setPlayerFullScreen(true);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT && null != videoPlayer) {
            setPlayerFullScreen(false);
        }
    }

    private void initUI() {
        // Must precede setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_player_youtube);

        ButterKnife.bind(this);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up_animation);
        draggingPanel.setAnimation(animation);

        // Even an empty listener marks the panel clickable, so taps are consumed there instead of
        // reaching views behind it.
        bottomPanel.setOnClickListener((v) -> {
            return;// Заглушка для возможности перетаскивания
        });

        openBtn.setOnClickListener(new SingleTapClickListener(v -> {
            bottomPanel.setAlpha(0);
            openUrl(v.getContext(), youtubeId);
            finish();
        }));

        closeBtn.setOnClickListener(new SingleTapClickListener(v -> {
            closeWithAnimation();
        }));

        // Any touch here starts closing; returning false leaves the event unconsumed.
        contentView.setOnTouchListener((v, event) -> {
            closeWithAnimation();
            return false;
        });

        DraggingPanel.DragEvents dragEvents = new DraggingPanel.DragEvents() {

            @Override
            public void onStartDragging() {
                // Nothing here
            }

            // Dragging the panel fully shut finishes the activity.
            @Override
            public void onClosed() {
                finish();
            }

            @Override
            public void onStopDraggingToClosed() {
                // Nothing here
            }
        };
        draggingPanel.setDragEvents(dragEvents);
    }

    /**
     * Finishes only after the slide-down ends, so the exit is visible.
     */
    private void closeWithAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_down_animation);
        animation.setAnimationListener(getOnCloseAnimationEnd());
        draggingPanel.startAnimation(animation);
    }

    private Animation.AnimationListener getOnCloseAnimationEnd() {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Nothing here
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Nothing here
            }
        };
    }

    /**
     * Leaves videoPlayer null, so fullscreen and orientation handling do nothing.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Пока не понятно, что делать
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // wasRestored marks a restored player; only a fresh one is wired up and loads the video.
        if (!wasRestored) {
            videoPlayer = youTubePlayer;
            // Keeps fullScreen in step with the player; if fullscreen ends while the last
            // orientation was landscape, the screen is forced to portrait.
            videoPlayer.setOnFullscreenListener(newFullScreen -> {
                fullScreen = newFullScreen;
                if (!newFullScreen && isOnLandscape())
                    setPortraitOrientation();
            });

            // Applies the current orientation now, so a player started in landscape opens
            // fullscreen.
            setPlayerStateByOrientation(getResources().getConfiguration().orientation);
            videoPlayer.loadVideo(youtubeId);
        }
    }

    private boolean isOnLandscape() {
        return isLand;
    }

    private void setPortraitOrientation() {
        // Example: leaving fullscreen in landscape locks portrait now and returns control to the
        // sensor 1500 ms later, so the user can rotate again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        bottomPanel.postDelayed(() -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR), 1500);
    }

    private void loadMetadata() {
        // doOnSubscribe sits below subscribeOn, so the loading text is set on the calling main
        // thread, while the request itself runs on a new thread.
        metadataLoadSubscription = RestClient
                .getYoutubeMetadaatService()
                .getMetadata(YoutubeLinkUtils.getWatchUrl(youtubeId))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    titleView.setText(R.string.status_loading);
                    titleView.setVisibility(View.VISIBLE);
                })
                .subscribe((info) -> {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(info.getTitle());
                    Utils.unsubscribe(metadataLoadSubscription);
                }, (e) -> {
                    titleView.setVisibility(View.GONE);
                    Timber.d(e);
                    Utils.unsubscribe(metadataLoadSubscription);
                });
    }
}
