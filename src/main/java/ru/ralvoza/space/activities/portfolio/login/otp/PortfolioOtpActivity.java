/*
 * PIN screen where the user types the one-time code from the SMS sent to the phone passed to
 * start. The phone travels as an intent extra, is read in initUI and is shown inside the prompt
 * message; the error and normal states swap that message between an incorrect-code text and the
 * prompt. PortfolioOtpPresenter checks the code and calls back showLoginFinish or showPhoneError
 * to leave the screen.
 */
package ru.ralvoza.space.activities.portfolio.login.otp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.login.PortfolioAtonxFinishActivity;
import ru.ralvoza.space.activities.portfolio.login.base.BasePinActivity;
import ru.ralvoza.space.activities.portfolio.login.base.IBasePinPresenter;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;

public class PortfolioOtpActivity extends BasePinActivity implements IPortfolioOtpView {

    protected static final String PHONE_NUMBER = "PHONE_NUMBER";
    @BindView(R.id.label_message)
    TextView message;
    @BindView(R.id.button_back)
    View backButton;
    protected String phone;
    private PortfolioOtpPresenter presenter;

    public static void start(Context context, String phone) {
        final Intent intent = new Intent(context, PortfolioOtpActivity.class);
        intent.putExtra(PHONE_NUMBER, phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackActivityStart();
    }

    /**
     * Protected so a subclass can report a different event name; called once from onCreate.
     */
    protected void trackActivityStart() {
        getMixpanelEventProducer().track("ShowPortfolioSMSEnter");
    }

    @Override
    protected void initUI() {
        super.initUI();
        ButterKnife.bind(this);
        setTitle(getString(R.string.portfolio_title));
        setPinAsPoints(true);
        phone = getIntent().getStringExtra(PortfolioOtpActivity.PHONE_NUMBER);
        // getMessageId is overridable, so a subclass can change the prompt while still passing the
        // phone as its format argument.
        message.setText(getString(getMessageId(), phone));
        backButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected IBasePinPresenter getPresenter() {
        // Created lazily and cached, so every caller gets the same presenter and its entered
        // value.
        if (presenter == null) {
            presenter = new PortfolioOtpPresenter(new PortfolioOtpModel());
        }
        return presenter;
    }

    @Override
    public void setErrorState() {
        super.setErrorState();
        message.setText(getString(R.string.login_enter_otp_incorrect_phone));
    }

    @Override
    public void drawPin(Character[] pin) {
        // Errors are hidden before every redraw of the cells.
        hideAllErrors();
        super.drawPin(pin);
    }

    @Override
    public void setNormalState() {
        super.setNormalState();
        message.setText(getString(getMessageId(), phone));
    }

    @Override
    protected void inflate() {
        setContentView(R.layout.activity_portfolio_otp);
    }

    @Override
    public void showLoginFinish() {
        PortfolioAtonxFinishActivity.start(this);
        finish();
    }

    @Override
    public void showPhoneError() {
        // The screen finishes before the host opens with a mobile error for the same phone, so
        // back does not return to code entry.
        finish();
        PortfolioHostActivity.showMobileError(this, phone);
    }

    protected int getMessageId() {
        return R.string.login_enter_otp_please_enter_otp_from_sms;
    }
}
