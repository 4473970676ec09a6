/*
 * Adds a left drawer to the toolbar frame. The drawer holds a main panel and a settings panel in
 * one holder, and only one of them is visible at a time. onCreate runs after the parent has found
 * its views. It sets up portfolio logout logic, a local broadcast receiver and a push listener,
 * all released in onDestroy, and then builds the drawer and the panels. A current-user
 * subscription controls which panel items are shown. Most panel items start an activity and close
 * the drawer after a short delay, and subclasses implement onReload for saved font settings.
 */
package ru.ralvoza.space.activities.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.moderating.publications.activity.ApprovePublicationsActivity;
import ru.ralvoza.space.activities.portfolio.common.PortfolioLogOutLogic;
import ru.ralvoza.space.activities.portfolio.debug.DebugPortfolioActivity;
import ru.ralvoza.space.activities.pushes.PushListActivity;
import ru.ralvoza.space.activities.settings.ChooseFontSizeActivity;
import ru.ralvoza.space.activities.settings.LoginProfileActivity;
import ru.ralvoza.space.activities.settings.push.PushSettingsActivity;
import ru.ralvoza.space.database.entitiy.PushTypes;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.repositories.push.NotifyEvents;
import ru.ralvoza.space.ui.CustomFontToast;
import ru.ralvoza.space.ui.sidebars.CustomDrawerLayout;
import ru.ralvoza.space.ui.sidebars.MainSidebarView;
import ru.ralvoza.space.ui.sidebars.SettingsSidebarView;
import ru.ralvoza.space.utilities.IntentProcessor;
import ru.ralvoza.space.utilities.KeyboardUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.click.SwipableClickListener;
import ru.ralvoza.space.utilities.trackers.TrackerUtils;

import timber.log.Timber;

/**
 * Общий класс для всех активити с тулбаром и боковым меню
 */

public abstract class BaseActivityWithToolbarAndSideMenu extends BaseActivityWithToolbar {
    /**
     * Public drawer found in the base layout. closeWithDelay, onMenuClick and the enable and
     * disable methods need it to be non-null.
     */
    public CustomDrawerLayout mDrawerLayout;
    /**
     * Shared holder that receives both sidebar panels.
     */
    private ViewGroup drawerView;
    private ViewGroup mainView;
    private SettingsSidebarView settingsSidebarView;
    private MainSidebarView mainSidebarView;
    private NotifyEvents notifyEventsListener;
    private PortfolioLogOutLogic portfolioLogOutLogic;
    private BroadcastReceiver portfolioChangedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The side menu must find drawerView before the panels are added to it,
        // and the panels must exist before initEvents, whose user callback uses both of them.
        super.onCreate(savedInstanceState);
        portfolioLogOutLogic = new PortfolioLogOutLogic(this);
        initPortfolioChangedNotifyReceiver();
        initSideMenu();
        initSideContent();
        initEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the notification flag each time the screen returns to the front.
        if (mainSidebarView != null) mainSidebarView.drawNotifyFlag();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the three things registered in onCreate: the logout logic, the portfolio
        // receiver and the push listener.
        portfolioLogOutLogic.onDestroy();
        LocalBroadcastManager
                .getInstance(AtonApplication.getApp())
                .unregisterReceiver(portfolioChangedReceiver);
        RepositoryManager
                .getPushNotificationRepository()
                .removeNotifyEventsListener(notifyEventsListener);
    }

    private void initEvents() {
        // onChanged redraws the sidebar's notification flag; incoming pushes are ignored here.
        notifyEventsListener = new NotifyEvents() {
            @Override
            public void onChanged() {
                if (mainSidebarView != null) mainSidebarView.drawNotifyFlag();
            }

            @Override
            public void onPushIncome(PushTypes pushTypes) {
                // nothing
            }
        };
        RepositoryManager
                .getPushNotificationRepository()
                .addNotifyEventsListener(notifyEventsListener);
        // A null user hides profile settings and leaves the moderation and debug items as they
        // are. A user sets them from the role checks and flushes cached tracker events. An error
        // hides all three items.
        RepositoryManager
                .getCurrentUserRepository()
                .getCurrentUserAsync()
                .subscribe(user -> {
                    settingsSidebarView.showProfileSettings(user != null);
                    if (user != null) {
                        mainSidebarView.showModeration(isUserModerator(user));
                        mainSidebarView.showDebugPortfolio(isUserAdmin(user));
                        getMixpanelEventProducer().logEventsFromCache(TrackerUtils.trackMapResolver());
                    }
                }, e -> {
                    Timber.d(e);
                    settingsSidebarView.showProfileSettings(false);
                    mainSidebarView.showModeration(false);
                    mainSidebarView.showDebugPortfolio(false);
                });
    }

    /**
     * Returns true only when getRole is non-null and getCoreRole equals ADMIN.
     */
    private boolean isUserAdmin(UserEntity user) {
        if (user == null) return false;
        if (user.getRole() == null) return false;
        return "ADMIN".equals(user.getCoreRole());
    }

    /**
     * Returns true only when getRole equals MODERATOR; a null user or role gives false.
     */
    private boolean isUserModerator(UserEntity user) {
        if (user == null) return false;
        if (user.getRole() == null) return false;
        return "MODERATOR".equals(user.getRole());
    }

    private void initSideContent() {
        initMain();
        initSettings();
    }

    private void initMain() {
        mainSidebarView = new MainSidebarView(this);
        mainSidebarView.getSidebarView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The image and settings taps do not close the drawer; settings only swaps to the settings
        // panel.
        mainSidebarView.setAtonImageClick(v -> {
            IntentProcessor.startAtonLine(BaseActivityWithToolbarAndSideMenu.this);
        });

        mainSidebarView.setSettingsClick(v -> showSettings());

        mainSidebarView.setPushClick(v -> {
            PushListActivity.start(this);
            closeWithDelay();
        });

        mainSidebarView.setRefillClick(v -> {
            // Shows a short toast instead of opening a screen.
            Toast.makeText(this, "Soon", Toast.LENGTH_SHORT).show();
            closeWithDelay();
        });

        mainSidebarView.setExitClick(v -> {
            logout();
            closeWithDelay();
        });

        // The main panel toggles the toolbar's notification dot through drawNotify.
        mainSidebarView.setNotifyDrawCallback(this::drawNotify);

        mainSidebarView.setModerationClick(v -> {
            ApprovePublicationsActivity.start(this);
            closeWithDelay();
        });

        // The panel is attached only when the layout has side_menu_holder; otherwise it is built
        // but never shown.
        if (drawerView != null) {
            drawerView.addView(mainSidebarView.getSidebarView());
        }

        mainSidebarView.setDebugPortfolioButton(v -> {
            DebugPortfolioActivity.start(this);
            closeWithDelay();
        });
    }

    private void initSettings() {
        settingsSidebarView = new SettingsSidebarView(this);
        settingsSidebarView.getSidebarView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts INVISIBLE so the main panel shows first; INVISIBLE still keeps it in layout.
        settingsSidebarView.getSidebarView().setVisibility(View.INVISIBLE);
        // A tap on the settings panel, read through SwipableClickListener, returns to the main
        // panel.
        settingsSidebarView.getSidebarView().setOnTouchListener(new SwipableClickListener() {
            @Override
            protected void onClick(View v) {
                showMain();
            }
        });
        settingsSidebarView.setFontsSettingsClick(v -> {
            ChooseFontSizeActivity.startSettings(BaseActivityWithToolbarAndSideMenu.this);
            closeWithDelay();
        });

        settingsSidebarView.setProfileSettingsClick(v -> {
            LoginProfileActivity.startSettings(BaseActivityWithToolbarAndSideMenu.this);
            closeWithDelay();
        });

        settingsSidebarView.setPushSettingsClick(v -> {
            PushSettingsActivity.startSettings(BaseActivityWithToolbarAndSideMenu.this);
            closeWithDelay();
        });

        // Sets the logout item from hasPortfolio right away, before any broadcast arrives.
        updatePortfolioLogoutVisible();
        settingsSidebarView.setPortfolioLogoutClick(v -> {
            logoutPortfolio();
            closeWithDelay();
        });

        if (drawerView != null) {
            drawerView.addView(settingsSidebarView.getSidebarView());
        }

    }

    protected void logoutPortfolio() {
        // Passes a callback so the logout item is refreshed once logout finishes.
        portfolioLogOutLogic.logOutPortfolio(this::updatePortfolioLogoutVisible);
    }

    /**
     * Needs settingsSidebarView to exist; it is also called from the broadcast receiver.
     */
    protected void updatePortfolioLogoutVisible() {
        settingsSidebarView.showPortfolioLogout(portfolioLogOutLogic.hasPortfolio());
    }

    private void initPortfolioChangedNotifyReceiver() {
        // Listens on the application-wide local broadcaster for the action
        // "updatePortfolioLogout". The receiver is kept in a field so onDestroy can unregister it.
        LocalBroadcastManager
                .getInstance(AtonApplication.getApp())
                .registerReceiver(portfolioChangedReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        updatePortfolioLogoutVisible();
                    }
                }, new IntentFilter("updatePortfolioLogout"));
    }


    /**
     * Add SideMenu to base class.
     */
    private void initSideMenu() {
        Point screenSize = Utils.getDisplaySize(this);
        drawerView = findViewById(R.id.side_menu_holder);
        mainView = findViewById(R.id.full_content);
        mDrawerLayout = findViewById(R.id.drawer_layout);

        // The drawer is set up only when the layout has both views.
        if (mDrawerLayout != null && drawerView != null) {

            // transparent scrim over the main content when the drawer opens
            mDrawerLayout.setScrimColor(0x000000000);

            float drawerElevation = -10f;

            mDrawerLayout.setDrawerElevation(drawerElevation);
            mDrawerLayout.setMoveContent(true);
            mDrawerLayout.setContentView(mainView);

            // 80dp edge from which the drawer can be dragged
            int draggerEdgeSize = (int) Utils.convertDpToPixel(80, this);
            mDrawerLayout.setLeftDraggerEdgeSize(draggerEdgeSize);

            //percentage from screen width the view
            float screenFactor = 0.8f;

            // Drawer width is 80% of the screen width; for example, a 1080 px screen gives
            // (int)(1080 × 0.8) = 864 px.
            drawerView.getLayoutParams().width = (int) (screenSize.x * screenFactor);

            mDrawerLayout.setSideBarEvents(new CustomDrawerLayout.SideBarEvents() {
                @Override
                public void onOpened() {
                    Timber.d("menu.onOpen");
                    // close keyboard if it open
                    KeyboardUtils.hideKeyboard(BaseActivityWithToolbarAndSideMenu.this);
                }

                @Override
                public void onMove(float slideOffset) {
                    Timber.d("menu.onMove");
                    // close keyboard if it open
                    if (!drawerView.isFocused()) {
                        KeyboardUtils.hideKeyboard(BaseActivityWithToolbarAndSideMenu.this);
                        drawerView.requestFocus();
                    }
                }

                @Override
                public void onClosed() {
                    Timber.d("menu.onClose");
                    // show main on close
                    showMain();
                }

                @Override
                public void onStateChanged(int newState) {
                    Timber.d("menu.onStateChanged");
                    // Tracks TapMenu each time the drawer settles in STATE_IDLE, whether it
                    // settled open or closed.
                    if (newState == DrawerLayout.STATE_IDLE) {
                        getMixpanelEventProducer().trackMap("TapMenu",
                                getMixpanelEventProducer().prepareUserProperties());
                    }
                }
            });
        }
    }

    private void closeWithDelay() {
        // Closes every drawer 150 ms later through the drawer view's message queue.
        mDrawerLayout.postDelayed(() -> mDrawerLayout.closeDrawers(), 150);
    }

    private void showMain() {
        // Swaps the two panels by visibility; showSettings does the reverse.
        settingsSidebarView.getSidebarView().setVisibility(View.INVISIBLE);
        mainSidebarView.getSidebarView().setVisibility(View.VISIBLE);
    }

    private void showSettings() {
        settingsSidebarView.getSidebarView().setVisibility(View.VISIBLE);
        mainSidebarView.getSidebarView().setVisibility(View.INVISIBLE);
    }

    /**
     * Открытие сайдбара
     */
    @Override
    protected void onMenuClick(View view) {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Called after the font-size screen returns RESULT_OK, so the subclass can rebuild its
     * content.
     */
    public abstract void onReload();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code SETTINGS_FROM_MENU shows the toast and reloads. Every
        // other result goes to super.
        if (resultCode == RESULT_OK && requestCode == ChooseFontSizeActivity.SETTINGS_FROM_MENU) {
            CustomFontToast.makeText(this, getString(R.string.toast_settings_save), Toast.LENGTH_SHORT).show();
            onReload();
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    public void disableSideMenu() {
        // Closes any open drawer, then locks it shut so swipes cannot open it; enableSideMenu
        // unlocks it.
        mDrawerLayout.closeDrawers();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void enableSideMenu() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    protected int getBaseLayoutId() {
        // Besides the parent's view ids, this layout must provide drawer_layout, side_menu_holder
        // and full_content.
        return R.layout.activity_with_toolbar_and_side_menu;
    }
}
