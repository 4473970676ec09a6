/*
 * Adds a bottom navigation panel to the toolbar base screen: onCreate binds the root, beta panel
 * and inner app bar from the layout, builds the panel and lets the subclass mark its tab through
 * setSelectionOnPanel. A listener on the push repository redraws the panel's notification flag and
 * is removed in onDestroy. Each onResume starts a current-user load unless one is already running
 * on any screen, and refreshes the portfolio tab title from stored settings. When the
 * DISABLE_ANIMATION extra or a back press asks for it, the next transition runs without animation.
 */
package ru.ralvoza.space.activities.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;

import ru.ralvoza.space.R;
import ru.ralvoza.space.database.entitiy.PushTypes;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.repositories.push.NotifyEvents;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.ui.bottomnavigation.NavigationBottomEventsHandler;
import ru.ralvoza.space.ui.bottomnavigation.NavigationBottomPanel;
import ru.ralvoza.space.utilities.Utils;

import rx.Subscription;

public abstract class BaseActivityWithBottomNavigationBar extends BaseActivityWithToolbar {

    /**
     * Intent extra; when true, the next resume or pause runs without a transition animation.
     */
    static protected final String DISABLE_ANIMATION = "disable_animation";
    /**
     * Static, so it is shared by every instance. Only one current-user load runs at a time across
     * screens, and either result callback or an unsubscribe resets it.
     */
    private static boolean isUserLoading;
    /**
     * Root content view; the bottom panel and inner app bar are looked up inside it.
     */
    protected ViewGroup root;

    /**
     * Set from the intent or by a back press, and cleared after one overridePendingTransition(0,
     * 0) in onResume or onPause.
     */
    private boolean disableAnimation = false;

    private NavigationBottomPanel panel;
    private ViewGroup betaPanel;
    private AppBarLayout innerAppBar;

    /**
     * Elevation saved by disableContentShadow for enableContentShadow to restore; 0 means nothing
     * is saved.
     */
    private float appBarElevationValue = 0f;

    private NotifyEvents notifyEventsListener;
    private Subscription userSubscription;

    protected abstract void setSelectionOnPanel(NavigationBottomPanel panel);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        root = findViewById(R.id.full_content);
        betaPanel = findViewById(R.id.beta_panel);
        innerAppBar = root.findViewById(R.id.app_bar_layout);
        initBottomPanel();
        // Beta banner starts hidden; subclasses call showBeta to reveal it.
        hideBeta();

        hideBackButton();

        disableAnimation = getIntent().getBooleanExtra(DISABLE_ANIMATION, false);

        initEvents();
        if (panel != null) {
            // Hands setNotifyEventCallback to the panel as its notify-draw callback; the base
            // version is empty, so subclasses override it to react.
            panel.setNotifyDrawCallback(this::setNotifyEventCallback);
        }
    }

    private void initEvents() {
        notifyEventsListener = new NotifyEvents() {
            @Override
            public void onChanged() {
                if (panel != null)
                    panel.drawNotifyFlag();
            }
            @Override
            public void onPushIncome(PushTypes type) {
            }
        };
        RepositoryManager.getPushNotificationRepository().addNotifyEventsListener(notifyEventsListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity reads the flag from the new intent, replacing any earlier value.
        disableAnimation = intent.getBooleanExtra(DISABLE_ANIMATION, false);
    }

    @Override
    protected void onResume() {
        // While another load runs, no load starts and userSubscription keeps its previous value;
        // the flag turns true once the subscriber requests data.
        if (!isUserLoading)
            userSubscription = RepositoryManager.getCurrentUserRepository().getCurrentUserAsync()
                    .doOnRequest(r -> isUserLoading = true)
                    .doOnUnsubscribe(() -> isUserLoading = false)
                    .subscribe(this::onUserLoaded, this::onUserLoadError);

        // Re-read on every resume, so the portfolio tab title follows account settings changed on
        // other screens.
        panel.setPortfolioTabTitle(SettingsStorage.hasAccounts(), SettingsStorage.isOpenAccount());

        if (disableAnimation) {
            // Passing 0, 0 turns off the enter and exit animations; clearing the flag limits this
            // to one transition.
            overridePendingTransition(0, 0);
            disableAnimation = false;
        }
        super.onResume();
    }

    protected void onUserLoadError(Throwable e) {
        isUserLoading = false;
    }

    protected void onUserLoaded(UserEntity entity) {
        isUserLoading = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same one-shot suppression on leaving the screen, such as after onBackPressed set the
        // flag.
        if (disableAnimation) {
            overridePendingTransition(0, 0);
            disableAnimation = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The anonymous listener holds this activity, so unregistering keeps the push repository
        // from holding a destroyed screen.
        RepositoryManager.getPushNotificationRepository().removeNotifyEventsListener(notifyEventsListener);
        Utils.unsubscribe(userSubscription);
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.activity_atonx_with_bottom_navigation_bar;
    }

    @Override
    public void onBackPressed() {
        // Makes onPause run the back transition without animation.
        disableAnimation = true;
        super.onBackPressed();
    }

    private void initBottomPanel() {
        panel = new NavigationBottomPanel(root);
        panel.setListener(new NavigationBottomEventsHandler(this));
        setSelectionOnPanel(panel);
    }

    protected NavigationBottomPanel getBottomPanel() {
        return panel;
    }

    protected void showBeta() {
        if (betaPanel != null) {
            betaPanel.setVisibility(View.VISIBLE);
        }
    }

    protected void hideBeta() {
        if (betaPanel != null) {
            betaPanel.setVisibility(View.GONE);
        }
    }

    public void showBottomPanel() {
        panel.show();
    }

    public void hideBottomPanel() {
        panel.hide();
    }

    public void disableContentShadow() {
        if (Build.VERSION.SDK_INT < 21) return;
        if (innerAppBar == null) return;
        // Saves only when nothing is stored; with elevation 4, a first call saves 4 and sets 0,
        // and a second call keeps 4 instead of saving 0.
        if (appBarElevationValue <= 0) {
            appBarElevationValue = innerAppBar.getElevation();
        }
        innerAppBar.setElevation(0f);
    }

    public void enableContentShadow() {
        if (Build.VERSION.SDK_INT < 21) return;
        if (innerAppBar == null) return;
        // Without a saved value there is nothing to restore; after restoring, the saved value
        // resets to 0 so the next disable captures it afresh.
        if (appBarElevationValue <= 0) return;
        innerAppBar.setElevation(appBarElevationValue);
        appBarElevationValue = 0f;
    }


    public void setNotifyEventCallback(boolean isNotify) { }

    /**
     * Empty by default; subclasses override them to reload or scroll their content.
     */
    public void onReload() {};
    public void onScrollToTop() {};
}
