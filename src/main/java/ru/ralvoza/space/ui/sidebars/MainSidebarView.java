/*
 * Builds the main sidebar panel for an activity. The constructor inflates the layout once, caches
 * its rows, fills in the version label and hides the debug panel. Callers then get the root view
 * to place it and wire each row through setter methods. Most setters wrap the listener in
 * SingleTapClickListener, while the refill and push setters attach it directly. drawNotifyFlag
 * queries the push repository and both toggles the new-notification marker and reports the result
 * to an optional callback. A group of private handlers that take a View argument clear portfolio,
 * topic, Glide and guide-related stored data, showing toasts when the work is done.
 */
package ru.ralvoza.space.ui.sidebars;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.gid.FirstGidActivity;
import ru.ralvoza.space.activities.gid.SecondGidActivity;
import ru.ralvoza.space.activities.moreOptions.MoreOptionsActivity;
import ru.ralvoza.space.activities.portfolio.common.service.UnionPortfolioService;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.ActivityUtils;
import ru.ralvoza.space.utilities.AppVersion;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import timber.log.Timber;

public class MainSidebarView {

    public MainSidebarView(Activity activity) {
        this.activity = activity;
        init();
    }

    private void init() {
        // Inflated with a null parent, so the root is not attached anywhere. The caller places it
        // using getSidebarView.
        this.sidebarView = LayoutInflater.from(activity).inflate(R.layout.view_sidebar, null);

        this.holderExit = sidebarView.findViewById(R.id.holder_exit);
        this.holderRefillAccount = sidebarView.findViewById(R.id.holder_refill_account);
        this.holderPush = sidebarView.findViewById(R.id.holder_push);
        this.newPushView = sidebarView.findViewById(R.id.new_notify_flag);
        this.holderSettings = sidebarView.findViewById(R.id.holder_settings);
        this.buttonGotoAton = sidebarView.findViewById(R.id.aton_line_button);
        this.holderSupport = sidebarView.findViewById(R.id.holder_support_service);
        this.holderModeration = sidebarView.findViewById(R.id.holder_moderation);
        this.version = sidebarView.findViewById(R.id.label_build_version);
        // The debug button alone may be absent from the layout, so its setters null-check it. The
        // other rows are used without checks and must exist in view_sidebar.
        this.debugPortfolioButton = sidebarView.findViewById(R.id.debug_button);

        ActivityUtils.setupSupport(holderSupport);

        setupAppVersion();
        initDebug();
    }

    /**
     * Fills the R.string.app_version format with the major, minor, fix and build parts, in that
     * order.
     */
    private void setupAppVersion() {
        AppVersion appVersion = AppVersion.instance();
        String versionText = activity.getString(R.string.app_version, appVersion.getMajor(),
                appVersion.getMinor(), appVersion.getFix(), appVersion.getBuild());
        version.setText(versionText);
    }

    public void setAtonImageClick(View.OnClickListener listener) {
        buttonGotoAton.setOnClickListener(new SingleTapClickListener(listener));
    }

    public void setExitClick(View.OnClickListener listener) {
        holderExit.setOnClickListener(new SingleTapClickListener(listener));
    }

    public void setSettingsClick(View.OnClickListener listener) {
        holderSettings.setOnClickListener(new SingleTapClickListener(listener));
    }

    /**
     * Unlike most setters here, the listener is attached without the SingleTapClickListener
     * wrapper.
     */
    public void setRefillClick(View.OnClickListener listener) {
        holderRefillAccount.setOnClickListener(listener);
    }

    public void setPushClick(View.OnClickListener listener) {
        holderPush.setOnClickListener(listener);
    }

    public void setModerationClick(View.OnClickListener listener) {
        holderModeration.setOnClickListener(new SingleTapClickListener(listener));
    }

    public void setDebugPortfolioButton(View.OnClickListener listener) {
        if(debugPortfolioButton != null) {
            debugPortfolioButton.setOnClickListener(new SingleTapClickListener(listener));
        }
    }

    /**
     * GONE removes the button from layout rather than just hiding it.
     */
    public void showDebugPortfolio(boolean show) {
        if(debugPortfolioButton != null) {
            debugPortfolioButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public View getSidebarView() {
        return sidebarView;
    }

    /**
     * Reveals the debug panel that initDebug hides during construction.
     */
    private void showDebugPanel(View view) {
        sidebarView.findViewById(R.id.debug_panel).setVisibility(View.VISIBLE);
    }

    private void openFirstGid(View view) {
        FirstGidActivity.start(activity);
    }

    private void openSecondGid(View view) {
        SecondGidActivity.start(activity);
    }

    private void openMoreOptions(View view) {
        MoreOptionsActivity.start(activity);
    }

    private static void resetGid2(View view) {
        SettingsStorage.resetGid2();
    }

    /**
     * A toast appears only when the service reports true. A false result passes silently.
     */
    private void removeProductsCache(View view) {
        new UnionPortfolioService()
                .getExtendedPortfolioService()
                .removeProductsCache()
                .subscribe(isRemoved -> {
                    if(isRemoved) {
                        Toast.makeText(activity, "Portfolio products cache removed ", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void removeCache(View view) {
        new UnionPortfolioService()
                .removeCache(() ->
                        Toast.makeText(activity, "Portfolio cache removed ", Toast.LENGTH_SHORT).show());
    }

    /**
     * Glide requires clearDiskCache to run off the main thread and clearMemory to run on it. That
     * is why the disk step runs on a new thread and the memory step plus the toast go back through
     * runOnUiThread.
     */
    private void cleanGlideCache(View view) {
        new Thread(() -> {
            Glide.get(AtonApplication.getApp()).clearDiskCache();
            activity.runOnUiThread(() -> {
                Glide.get(AtonApplication.getApp()).clearMemory();
                Toast.makeText(activity, "glide cache cleaned", Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    private static void clearGidKeys(View view) {
        SettingsStorage.clearGidKeys();
    }

    /**
     * Like the portfolio cache handler, this shows a toast only when the repository reports that
     * something was removed.
     */
    private void clearTopicsCache(View view) {
        RepositoryManager.getTopicCatalogRepository()
                .clear()
                .subscribe(isRemoved -> {
                    if(isRemoved) {
                        Toast.makeText(activity, "Topics catalog cache cleaned", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The panel starts hidden on every construction. Only showDebugPanel makes it visible again.
     */
    private void initDebug() {
        // Отладочная панель скрыта
        sidebarView.findViewById(R.id.debug_panel).setVisibility(View.GONE);
    }

    public void showModeration(boolean show) {
        holderModeration.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface NotifyDrawCallback {
        void onNotifyFlag(boolean isOn);
    }

    /**
     * A single callback is stored, and a new one replaces the old. It is called on every later
     * drawNotifyFlag result.
     */
    public void setNotifyDrawCallback(NotifyDrawCallback callback) {
        this.notifyDrawCallback = callback;
    }

    /**
     * Each call queries the repository again. true shows the marker, false removes it with GONE,
     * and the same value then goes to the callback. Errors are logged at debug level only, leaving
     * the marker as it was.
     */
    public void drawNotifyFlag() {
        RepositoryManager.getPushNotificationRepository().hasNewNotifications()
                .subscribe(hasNew -> {
                            if(hasNew) {
                                newPushView.setVisibility(View.VISIBLE);
                            } else {
                                newPushView.setVisibility(View.GONE);
                            }
                            if (notifyDrawCallback != null) {
                                notifyDrawCallback.onNotifyFlag(hasNew);
                            }
                        },
                        Timber::d);
    }

    private View buttonGotoAton;
    private View holderExit;
    private View holderRefillAccount;
    private View holderPush;
    private View newPushView;
    private View holderSettings;
    private ViewGroup holderSupport;
    private View holderModeration;
    private TextView version;
    private View debugPortfolioButton;

    /**
     * The inflated root. Every cached row above is a child of it.
     */
    private View sidebarView;
    private Activity activity;
    private NotifyDrawCallback notifyDrawCallback;

}
