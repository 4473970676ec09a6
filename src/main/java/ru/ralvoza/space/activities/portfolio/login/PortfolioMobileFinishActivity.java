/*
 * Shows the end of phone registration and offers three ways on: set up a PIN, skip to the
 * portfolio host, or close through the refill button. onCreate inflates the layout, binds the
 * views, styles the PIN label as a link and records a success analytics event. Back closes the
 * screen and starts PortfolioHostActivity.startForFinish.
 */
package ru.ralvoza.space.activities.portfolio.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.login.LoginMailForgottenActivity;
import ru.ralvoza.space.activities.portfolio.login.pin.create.PortfolioPinCreateActivity;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.utilities.AtonTextUtils;

/**
 * Финиш регистрации
 */

public class PortfolioMobileFinishActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PortfolioMobileFinishActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.button_skip)
    RelativeLayout buttonSkip;

    @BindView(R.id.button_refill_account)
    RelativeLayout buttonRefillAccount;

    @BindView(R.id.label_setup_pin)
    CustomFontTextView labelSetupPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();

        getMixpanelEventProducer().track("PortfolioSuccessAuth");
    }

    private void initUI() {
        setContentView(R.layout.activity_portfolio_register_finish);


        ButterKnife.bind(this);

        // The label becomes an underlined span in the red color constant borrowed from
        // LoginMailForgottenActivity, so it reads as a link.
        SpannableString linkText = AtonTextUtils.makeUnderlinedColoredSpan(
                LoginMailForgottenActivity.RED_UNDERLINE_COLOR,
                getString(R.string.portfolio_setup_pin
                ));
        labelSetupPin.setText(linkText);

        labelSetupPin.setOnClickListener(v -> {
            // PIN creation opens on top without finishing this screen, so this screen stays
            // underneath it.
            PortfolioPinCreateActivity.start(PortfolioMobileFinishActivity.this);
        });
        buttonSkip.setOnClickListener(v -> {
            // Skip brings the portfolio host forward through openFromStack and finishes this
            // screen, so it is not left in the stack.
            PortfolioHostActivity.openFromStack( this );
            finish();
        });

        // Refill only closes this screen, which shows whatever lies beneath it.
        buttonRefillAccount.setOnClickListener(v -> finish());
    }

    @Override
    protected RedBlockError getErrorView() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back goes through startForFinish, not through the openFromStack call that skip uses.
        finish();
        PortfolioHostActivity.startForFinish(this);
    }
}
