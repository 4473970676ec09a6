/*
 * Screen shown after a buy request has been sent, opened for a result by start. It finishes itself
 * every 30 seconds after onStart unless a cancel request is in flight, or sooner by button or
 * back. Success returns RESULT_BACK_TO_POSTS when opened for a post, otherwise RESULT_OK; going
 * back or a confirmed cancel returns RESULT_CANCELED. cancelSubscription is shared by the cancel
 * button, the timer task and onDestroy, and a live subscription means a cancel request is pending.
 */
package ru.ralvoza.space.activities.showcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Timer;
import java.util.TimerTask;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.ui.CustomFontToast;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchaseResultActivity extends BaseActivityWithToolbar {

    /**
     * Serves as both the first delay and the repeat interval of the auto-finish timer, in
     * milliseconds.
     */
    private static final int FINISH_TIMEOUT = 30 * 1000;

    public static final int REQUEST_FINISH_CODE = 123;

    /**
     * Sent instead of RESULT_OK when the screen was opened with productPost set.
     */
    public static final int RESULT_BACK_TO_POSTS = 5;

    private static final String BUY_REQUEST_ID = "BUY_REQUEST_ID";
    private static final String BUY_GO_TO_POSTS = "BUY_GO_TO_POSTS";

    private String requestId;
    private boolean goToPosts;

    private Subscription cancelSubscription;

    private Timer finisTimer;

    @BindView(R.id.btn_purchase_cancel)
    ViewGroup cancelButton;

    @BindView(R.id.btn_purchase_back_to_showcase)
    ViewGroup backToShowcaseButton;

    @BindView(R.id.txt_purchase_back_to_showcase)
    TextView backToShowcaseButtonText;


    /**
     * The caller's onActivityResult receives REQUEST_FINISH_CODE together with one of the result
     * codes set in finish(boolean).
     */
    public static void start(Activity context, boolean productPost, String requestId) {
        Intent intent = new Intent(context, PurchaseResultActivity.class);
        intent.putExtra(BUY_REQUEST_ID, requestId);
        intent.putExtra(BUY_GO_TO_POSTS, productPost);
        context.startActivityForResult(intent, REQUEST_FINISH_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestId = getIntent().getStringExtra(BUY_REQUEST_ID);
        goToPosts = getIntent().getBooleanExtra(BUY_GO_TO_POSTS, false);

        initUI();

        finisTimer = new Timer();
    }

    /**
     * ok with goToPosts gives RESULT_BACK_TO_POSTS, ok alone gives RESULT_OK, and anything else
     * gives RESULT_CANCELED.
     */
    private void finish(boolean ok) {
        setResult(ok ? (goToPosts ? RESULT_BACK_TO_POSTS : RESULT_OK) : RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The task runs on the timer's thread, so it hops to the UI thread before reading the
        // subscription or finishing.
        finisTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // A pending cancel request decides the result; a later run retries.
                    if (cancelSubscription != null && !cancelSubscription.isUnsubscribed()) {
                        return;
                    }
                    finish(true);
                });
            }
        }, FINISH_TIMEOUT, FINISH_TIMEOUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finisTimer.cancel();
        if (cancelSubscription != null) {
            Utils.unsubscribe(cancelSubscription);
        }
    }

    private void initUI() {
        setContentView(R.layout.activity_purchase_result);
        ButterKnife.bind(this);
        setTitle(getString(R.string.purchase_title));
        showBackButton();
        backToShowcaseButton.setOnClickListener((v) -> {
            // finish(true) sets the result again, so a screen opened for a post still returns
            // RESULT_BACK_TO_POSTS.
            setResult(RESULT_OK);
            finish(true);
        });
        cancelButton.setOnClickListener((v) -> {
            // Clicks while a cancel request is still in flight are ignored, so only one request
            // runs at a time.
            if (cancelSubscription != null && !cancelSubscription.isUnsubscribed()) {
                return;
            }
            cancelBuy();
        });
    }

    private void showInternetErrorToast() {
        CustomFontToast.makeText(this, getString(R.string.error_message_no_connection),
                Toast.LENGTH_SHORT).show();
    }

    private void showUnknownErrorToast() {
        CustomFontToast.makeText(this, getString(R.string.error_message_something_went_wrong),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onBackClick(View v) {
        finish(false);
    }

    private void cancelBuy() {
        // The request runs on a new thread and reports on the main thread; the callback handed to
        // the loading dialog drops the subscription.
        cancelSubscription = RestClient.getProductService()
                .cancelBuyRequest(requestId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showLoadingDialog(true, () -> {
                    if (cancelSubscription != null) {
                        Utils.unsubscribe(cancelSubscription);
                    }
                }))
                .subscribe((response) -> {
                    // Results arrive on the main thread after subscribe has returned, so the field
                    // is already set here. Unsubscribing clears the pending state that the timer
                    // and cancel button check.
                    cancelSubscription.unsubscribe();
                    hideLoadingDialog();
                    if (!response.isOk()) {
                        showUnknownErrorToast();
                        return;
                    }
                    finish(false);
                }, new NetworkErrorSplitter(() -> {
                    Utils.unsubscribe(cancelSubscription);
                    hideLoadingDialog();
                }, (error) -> showInternetErrorToast(), (error) -> showUnknownErrorToast())
                );
    }

}
