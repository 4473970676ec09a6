/*
 * Hosts the two-step PIN creation screen. The presenter drives it through the ICreatePinView
 * callbacks, switching the message line and the skip button between first-entry, confirmation and
 * mismatch states. After a confirmed PIN, it may show a fingerprint enrolment dialog that reports
 * back to the presenter. On success it opens the portfolio and closes itself. System back during
 * confirmation returns to the first entry instead of leaving the screen.
 */
package ru.ralvoza.space.activities.portfolio.login.pin.create;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.login.base.BasePinActivity;
import ru.ralvoza.space.activities.portfolio.login.base.IBasePinPresenter;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.fingerprint.base.IFingerPrintService;
import ru.ralvoza.space.fingerprint.dialog.FingerprintDialog;
import ru.ralvoza.space.ui.CustomFontTextView;

public class PortfolioPinCreateActivity extends BasePinActivity
        implements ICreatePinView
{
    @BindView(R.id.button_title)
    CustomFontTextView buttonTitle;

    @BindView(R.id.button_skip)
    RelativeLayout buttonSkip;

    @BindView(R.id.label_message)
    TextView message;

    private ICreatePinPresenter presenter;

    /**
     * Stays null until a fingerprint dialog has been shown; the lifecycle hooks forward pause and
     * resume only when it exists.
     */
    private FingerprintDialog fingerprintDialog;

    public static void start(Context context)
    {
        Intent intent = new Intent(context, PortfolioPinCreateActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected void inflate()
    {
        setContentView(R.layout.activity_portfolio_create_pin_login);
    }

    @Override
    protected void initUI()
    {
        super.initUI();
        ButterKnife.bind(this);

        setPinAsPoints(true);
        setTitle(getString(R.string.portfolio_title));
        setCreatePinHint();
    }

    @Override
    protected IBasePinPresenter getPresenter()
    {
        // Created lazily on first request and reused, so the click lambdas below reach the same
        // presenter that holds the entered PIN.
        if(presenter == null)
            presenter = new CreatePinPresenter(new CreatePinModel());

        return presenter;
    }

    @Override
    public void setErrorState()
    {
        super.setErrorState();
        message.setText(R.string.pin_not_equals_message_hint);
        buttonTitle.setText(R.string.button_back);

        // In the error state the skip button becomes a back button that restarts entry from the
        // first PIN.
        buttonSkip.setOnClickListener(view -> presenter.onBackClick());
    }

    @Override
    public void setNormalState()
    {
        super.setNormalState();
    }

    @Override
    public void setSecondPinEnter()
    {
        message.setText(R.string.pin_confirm_message);
        buttonTitle.setText(R.string.button_skip);

        // During confirmation the button still reads skip and opens the portfolio without saving a
        // PIN.
        buttonSkip.setOnClickListener(view -> presenter.onSkipClick());
    }

    @Override
    public void setFirstPinEnter()
    {
        setCreatePinHint();
        buttonTitle.setText(R.string.button_skip);

        buttonSkip.setOnClickListener(view -> presenter.onSkipClick());
    }

    private void setCreatePinHint()
    {
        String title = getString(R.string.pin_create_title);
        String hint = getString(R.string.pin_create_hint);

        // The title and hint are joined into one text so that only the hint part can be shrunk.
        CharSequence fullText = TextUtils.concat(title, hint);

        SpannableString spannableString = new SpannableString(fullText);
        // The span starts where the title ends; with a 10-character title and a 20-character hint,
        // characters 10 to 30 are drawn at 80 percent size.
        spannableString.setSpan(new RelativeSizeSpan(0.8f), title.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        message.setText(spannableString);
    }

    @Override
    public void openPortfolio()
    {
        PortfolioHostActivity.openFromStack(this);
        // Finishing removes the creation screen so back from the portfolio does not return to it.
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // On the first step, back leaves the screen as usual; during confirmation or after a
        // mismatch, it returns to the first entry.
        if(presenter.isFirstPin())
            super.onBackPressed();
        else
            presenter.onBackClick();
    }

    @Override
    public void showCreateTouchDialog(IFingerPrintService fingerPrintService) {
        fingerprintDialog = new FingerprintDialog(
                fingerPrintService,
                this);

        // The presenter is passed as the dialog's result listener, receiving the secret or the
        // cancellation.
        fingerprintDialog.showCreateFingerDialog(
                this,
                getString(R.string.login_finger_title),
                getString(R.string.create_finger_message),
                getString(R.string.portfolio_cancel_create_finger),
                presenter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(fingerprintDialog != null) {
            fingerprintDialog.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(fingerprintDialog != null) {
            fingerprintDialog.onResume();
        }
    }


    @Override
    public void drawPin(Character[] chars) {
        // Any visible error is cleared as soon as a new digit is drawn.
        hideAllErrors();
        super.drawPin(chars);
    }

    @Override
    public void enableBackButton()
    {
        buttonSkip.setEnabled(true);
    }

    @Override
    public void disableBackButton()
    {
        buttonSkip.setEnabled(false);
    }
}
