package ru.ralvoza.space.activities.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.IPublicZoneActivity;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.gid.FirstGidActivity;
import ru.ralvoza.space.activities.gid.SecondGidActivity;
import ru.ralvoza.space.activities.login.otp.LoginOtpActivity;
import ru.ralvoza.space.activities.login.phonenumber.LoginByPhoneNumberActivity;
import ru.ralvoza.space.activities.nativepoll.PollStarter;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.storages.GidShowStorage;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.utilities.Utils;

import rx.Subscription;

/**
 * Launcher. Loads the system parameters (the support phone, the start poll) and then opens the
 * first screen: update, login (or the code screen for a login link), the ESIA return, the guides
 * of the first run, or the start poll / feed.
 */
public class SplashScreenActivity extends BaseActivity implements IPublicZoneActivity {

    /**
     * Paths of the app links on https://app.example (see the manifest): the link from the code
     * letter and the return from the ESIA login page with code and state, or error.
     */
    static final String LOGIN_LINK_PATH = "/login";
    static final String ESIA_LINK_PATH = "/esia";

    private Subscription paramsSubscription;

    public static void startFromWidget(Context context) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Restarts the app in a new task, after the admin left the account he entered as.
     */
    public static void startFromMoreOptions(Activity activity) {
        Intent intent = new Intent(activity, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected RedBlockError getErrorView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        if (isLoggedIn()) {
            RepositoryManager.getStartupParamsRepository().updateStartupParams();
        }
        // Defaults or the disk copy stand in when the request fails, so the app always goes on.
        paramsSubscription = RepositoryManager.getSystemParametersRepository()
                .loadSystemParameters()
                .subscribe(params -> openNextScreen(), e -> openNextScreen());
    }

    @Override
    protected void onDestroy() {
        Utils.unsubscribe(paramsSubscription);
        super.onDestroy();
    }

    private static boolean isLoggedIn() {
        return SettingsStorage.isAuth() && !TextUtils.isEmpty(SettingsStorage.getExternalId());
    }

    private void openNextScreen() {
        Uri link = getIntent().getData();
        String path = link == null ? "" : String.valueOf(link.getPath());
        GidShowStorage gids = GidShowStorage.getInstance();

        if (AtonApplication.getApp().checkAppRequiredUpdate()) {
            UpdateAppActivity.start(this);
        } else if (!isLoggedIn()) {
            if (path.startsWith(LOGIN_LINK_PATH)) {
                LoginOtpActivity.start(this, link);
            } else {
                LoginByPhoneNumberActivity.start(this);
            }
        } else if (path.startsWith(ESIA_LINK_PATH)) {
            String code = link.getQueryParameter("code");
            if (TextUtils.isEmpty(code) || link.getQueryParameter("error") != null) {
                PortfolioHostActivity.startForEsiaError(this);
            } else {
                PortfolioHostActivity.startForEsiaConfirm(this, code, link.getQueryParameter("state"));
            }
        } else if (gids.isNeedToShowFirstGid()) {
            FirstGidActivity.start(this);
        } else if (gids.isNeedToShowSecondGid()) {
            SecondGidActivity.start(this);
        } else {
            PollStarter.startAfterSplash(this);
        }
        finish();
    }
}
