/*
 * Base screen for the app's activities: on creation and on each new intent it marks a push message
 * as viewed and opens the expired-promo-code dialog when the intent asks for it, and it records
 * visibility between onResume and onPause. It owns one progress dialog, dismissing the old one
 * before showing a new one and again on destroy. Errors are shown in a RedBlockError view that
 * subclasses supply through getErrorView. Every error overload funnels into showTextError(String,
 * Action0, String), which tags the view so hideErrorByTag can later hide only a matching error.
 * Logout clears all sessions and returns to phone-number login.
 */
package ru.ralvoza.space.activities.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import me.leolin.shortcutbadger.ShortcutBadger;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.activity.permission.PermissionActivity;
import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.login.phonenumber.LoginByPhoneNumberActivity;
import ru.ralvoza.space.activities.promocodes.expired.ExpiredPromoCodeDialogFragment;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.ui.CustomFontAlertDialogBuilder;
import ru.ralvoza.space.ui.CustomFontProgressDialog;
import ru.ralvoza.space.ui.RedBlockError;

import rx.functions.Action0;

import timber.log.Timber;

public abstract class BaseActivity extends PermissionActivity implements IBaseUIView {

    /**
     * Fragment-manager tag under which the expired-promo-code dialog is shown.
     */
    private static final String EXPIRED_PROMO_CODE_DIALOG_FRAGMENT_TAG = "expired_promo_code_dialog";

    /**
     * Boolean intent extra; when true, the screen shows the expired-promo-code dialog on create or
     * on a new intent.
     */
    public static final String PROMO_EXPIRED = "PROMO_EXPIRED";

    public static final String IS_ADMIN = "IS_ADMIN";
    /**
     * Intent extra key under which getBundle looks up the screen's arguments bundle.
     */
    public static final String BUNDLE_DATA = "DATA";

    /**
     * True between onResume and onPause; callers read it through isActivityVisible.
     */
    private boolean isActivityVisible;
    /**
     * The one loading dialog of this screen; null before the first show and after
     * hideLoadingDialog dismissed it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onNewIntent(Intent intent) {
        // An activity reused with a new intent gets no onCreate, so the push and promo checks are
        // repeated here.
        super.onNewIntent(intent);
        Timber.d("onNewIntent");
        updatePushViewedIfNecessary(intent);
        showPromoExpiredDialogIfNecessary(intent);
    }

    protected void updatePushViewedIfNecessary(Intent intent) {
        String messageId = intent.getStringExtra("google.message_id");
        // Without a message id the intent carries no push, and nothing is recorded.
        if (messageId != null) {
            RepositoryManager.getPushNotificationRepository().setPushViewed(true, messageId);
        }
    }

    protected void showPromoExpiredDialogIfNecessary(Intent intent) {
        if (intent.getBooleanExtra(PROMO_EXPIRED, false)) {
            ExpiredPromoCodeDialogFragment fragment = new ExpiredPromoCodeDialogFragment();
            fragment.show(getSupportFragmentManager(), EXPIRED_PROMO_CODE_DIALOG_FRAGMENT_TAG);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");

        super.onCreate(savedInstanceState);
        // Clears the launcher icon badge count whenever a screen of this type is created.
        ShortcutBadger.removeCount(getBaseContext());
        // Registers this screen as the app's current activity; onDestroy sets it back to null.
        AtonApplication.getApp().setCurrentActivity(this);
        Intent intent = getIntent();
        updatePushViewedIfNecessary(intent);
        showPromoExpiredDialogIfNecessary(intent);
    }

    protected Bundle getBundle() {
        // Returns null when the launching intent carries no bundle under BUNDLE_DATA.
        return getIntent().getBundleExtra(BUNDLE_DATA);
    }

    @Override
    protected void onStart() {
        Timber.d("onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Timber.d("onResume");
        super.onResume();
        isActivityVisible = true;
    }

    @Override
    protected void onPause() {
        Timber.d("onPause");
        super.onPause();
        isActivityVisible = false;
    }

    @Override
    protected void onStop() {
        Timber.d("onStop");
        super.onStop();
    }

    @Override
    protected void onRestart() {
        Timber.d("onRestart");
        super.onRestart();
    }

    protected void showNetworkError() {
        // One-button dialog whose button only dismisses it; nothing is retried.
        new CustomFontAlertDialogBuilder(BaseActivity.this).setMessage(R.string.error_message_no_connection)
                .setPositiveButton(R.string.common_dialog_cancel, (dialog, which) -> dialog.dismiss()).show();
    }

    protected void showUnknownErrorDialog() {
        new CustomFontAlertDialogBuilder(BaseActivity.this)
                .setMessage(R.string.error_message_something_went_wrong)
                .setPositiveButton(R.string.common_dialog_cancel, (dialog, which) -> dialog.dismiss()).show();
    }

    @Override
    protected void onDestroy() {
        Timber.d("onDestroy");
        super.onDestroy();
        // Resets the current activity to null regardless of which activity is registered at that
        // moment.
        AtonApplication.getApp().setCurrentActivity(null);

        // Dismisses a loading dialog still showing so it is not left attached to the window of a
        // destroyed activity.
        hideLoadingDialog();
    }

    @Override
    public void showLoadingDialog(boolean isCancelable, Action0 onCancel) {
        // Fixed title and message texts; only cancelability and the cancel action come from the
        // caller.
        showLoadingDialogExt("Загрузка", "Идет соединение с сервером", isCancelable, onCancel);
    }

    public void showLoadingDialogExt(String title, String text, boolean isCancelable, Action0 onCancel) {
        Timber.d("showLoadingDialog");
        // Dismisses any dialog already shown first, so at most one loading dialog belongs to this
        // screen.
        hideLoadingDialog();

        // A finishing activity gets no new dialog.
        if (isFinishing())
            return;

        // On cancel, the caller's action runs only when it is non-null.
        progressDialog = CustomFontProgressDialog.show(this, title, text, true, isCancelable, dialog -> {
            if (onCancel != null)
                onCancel.call();
        });
    }

    @Override
    public void hideLoadingDialog() {
        Timber.d("hideLoadingDialog");
        if (progressDialog == null)
            return;
        // A dialog that exists but is not showing keeps its reference, and the method returns
        // without changes.
        if (!progressDialog.isShowing())
            return;

        // Detaches the cancel listener, dropping the reference to the caller's onCancel action
        // before dismissing.
        progressDialog.setOnCancelListener(null);
        progressDialog.dismiss();
        progressDialog = null;
    }

    protected void setNotificationBarColor(int color) {
        // Status bar color can be set only from API 21; older devices keep the default bar.
        if(Build.VERSION.SDK_INT < 21)
            return;

        Window window = getWindow();
        // The window must draw system bar backgrounds for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public boolean isActivityVisible() {
        return isActivityVisible;
    }

    public void logout() {
        // Sent before clearUserData, so the event is tracked ahead of the session wipe.
        getMixpanelEventProducer().trackMap("TapLogout", getMixpanelEventProducer().prepareUserProperties());
        clearUserData();
        // Opens login first; finishAffinity then closes this activity and the activities below it
        // in the task that share its affinity.
        LoginByPhoneNumberActivity.startWithoutAnimation(this);
        finishAffinity();
    }

    private void clearUserData() {
        Timber.d("onTokenRefresh");
        AtonApplication.getApp().getSessionManager().clearAllSessions();
    }

    protected void finishActivityAndTask() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop the activity finishes and its task is removed; below that it finishes
            // and the home screen is launched instead.
            finishAndRemoveTask();
        } else {
            finish();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }


    @Override
    public void showTextError(String text, Action0 tryAgainCallBack, String tag) {
        // Throws a RuntimeException when the subclass returns null from getErrorView.
        checkViewIsNull(getErrorView());
        // A click on the error block hides it, then calls the retry action if there is one; the
        // reload option is shown only when a retry action exists.
        showError(getErrorView(), text, v -> {
            getErrorView().setVisibility(View.GONE);
            if (tryAgainCallBack != null)
                tryAgainCallBack.call();
        }, tryAgainCallBack != null, tag);
    }

    @Override
    public void showTextError(int text, Action0 tryAgainCallBack, String tag) {
        showTextError(getString(text), tryAgainCallBack, tag);
    }

    @Override
    public void showInternetError(Action0 tryAgainCallBack, String tag) {
        showTextError(R.string.error_message_no_connection, tryAgainCallBack, tag);
    }

    @Override
    public void showUnknownError(Action0 tryAgainCallBack, String tag) {
        showTextError(R.string.error_message_something_went_wrong, tryAgainCallBack, tag);
    }

    @Override
    public void showTextError(String text, Action0 tryAgainCallBack) {
        // Tag-less overloads store a null tag on the error view.
        showTextError(text, tryAgainCallBack, null);
    }

    @Override
    public void showTextError(int text, Action0 tryAgainCallBack) {
        showTextError(text, tryAgainCallBack, null);
    }

    @Override
    public void showInternetError(Action0 tryAgainCallBack) {
        showInternetError(tryAgainCallBack, null);
    }

    @Override
    public void showUnknownError(Action0 tryAgainCallBack) {
        showUnknownError(tryAgainCallBack, null);
    }

    @Override
    public void hideAllErrors() {
        checkViewIsNull(getErrorView());
        getErrorView().setVisibility(View.GONE);
    }

    @Override
    public void hideErrorByTag(String tag) {
        checkViewIsNull(getErrorView());
        // TextUtils.equals treats two nulls as equal, so hideErrorByTag(null) hides an untagged
        // error; an error tagged "x" stays visible for hideErrorByTag("y").
        if (TextUtils.equals(tag, (String) getErrorView().getTag())) {
            getErrorView().setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses return the screen's error block; returning null makes each error method throw.
     */
    protected abstract RedBlockError getErrorView();

    /**
     * The tag replaces the previous error's tag, so hideErrorByTag matches only the latest error
     * shown.
     */
    protected void showError(RedBlockError redBlockError, String text, View.OnClickListener handler, boolean withReload, String tag) {
        redBlockError.setErrorText(text, withReload);
        redBlockError.setOnClickListener(handler);
        redBlockError.setVisibility(View.VISIBLE);
        redBlockError.setTag(tag);
    }

    private void checkViewIsNull(RedBlockError view) {
        if (view == null) {
            throw new RuntimeException("if you want to use error view, first override getErrorView with not null result");
        }
    }
}
