/*
 * Screen where the user types a three-digit SMS code to confirm opening an account, reusing the
 * PIN screen of its parent class. The presenter, created lazily by getPresenter, sends the code
 * and polls its status, then calls back one of the outcome methods here. Each of those methods
 * opens the matching state of PortfolioHostActivity and closes this screen, so the code flow ends
 * in one place.
 */
package ru.ralvoza.space.activities.account.open.otp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.login.base.IBasePinPresenter;
import ru.ralvoza.space.activities.portfolio.login.otp.PortfolioOtpActivity;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;

public class AccountOpenOtpActivity extends PortfolioOtpActivity implements IAccountOpenOtpView {

    /**
     * Launches the screen with the phone number passed as the "PHONE_NUMBER" extra.
     */
    public static void start(Context context, String phoneNumber) {
        Intent intent = new Intent(context, AccountOpenOtpActivity.class);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        context.startActivity(intent);
    }

    /**
     * Set only by getPresenter, so onPause and onResume rely on getPresenter having been called
     * before them.
     */
    private IAccountOpenOtpPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPinAsPoints(false);
    }

    @Override
    protected int getMessageId() {
        return R.string.account_open_otp_message;
    }

    @Override
    protected void trackActivityStart() {
        // Sends the analytics event for this screen being shown.
        getMixpanelEventProducer().track("ShowOtpOnOpenAccount");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any running status polling while the screen is hidden.
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the presenter restart polling if a code was accepted but its status is still
        // pending.
        presenter.onResume();
    }

    @Override
    protected IBasePinPresenter getPresenter() {
        // Creates the presenter once and reuses it on later calls, so the subscriptions it holds
        // stay with one instance.
        if (presenter == null) {
            presenter = new AccountOpenOtpPresenter(new AccountOpenOtpModel());
        }
        return presenter;
    }

    @Override
    public void showLoginFinish() {

    }

    @Override
    public void onOtpFinish(String requestId) {
        finish();
        // Opens the account finish state with the request id from the status check.
        PortfolioHostActivity.startForAccountFinish(this, requestId);
    }

    @Override
    public void showDocumentsProcessError() {
        PortfolioHostActivity.startForAccountProcessError(this);
        finish();
    }

    @Override
    public void showDeclined() {
        PortfolioHostActivity.openFromStack(this);
        finish();
    }
}
