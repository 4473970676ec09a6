/*
 * Shows the screen reached after a successful portfolio sign-in, inside the bottom-navigation
 * shell with the portfolio tab marked active. onCreate builds the layout, binds the single button
 * and records a success analytics event. Tapping the button records another event and hands off to
 * IntentProcessor.startAtonLine. Back navigation closes this screen and opens the portfolio host
 * through PortfolioHostActivity.startForFinish.
 */
package ru.ralvoza.space.activities.portfolio.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithBottomNavigationBar;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.ui.bottomnavigation.NavigationBottomPanel;
import ru.ralvoza.space.utilities.IntentProcessor;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class PortfolioAtonxFinishActivity extends BaseActivityWithBottomNavigationBar {

    public static void start(Context context) {
        Intent intent = new Intent(context, PortfolioAtonxFinishActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an instance already in the task and drops the
        // activities above it, instead of stacking a second copy. NO_ANIMATION turns off the
        // window transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("disable_animation", true);
        context.startActivity(intent);
    }

    @BindView( R.id.button_aton_line )
    AppCompatTextView buttonAtonLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();

        getMixpanelEventProducer().track("PortfolioSuccessAuth");
    }

    private void initUI() {
        setContentView(R.layout.activity_portfolio_atonx_finish);

        showAppBar();

        setTitle(getString(R.string.portfolio_title));
        showBackBtnHolder(false);

        // Binding has to come after setContentView, because the required lookup of
        // button_aton_line fails when the view is not in the hierarchy yet.
        ButterKnife.bind(this);

        buttonAtonLine.setOnClickListener(new SingleTapClickListener(view -> {
            getMixpanelEventProducer().track("OpenPortfolioAtonLine");
            IntentProcessor.startAtonLine(this);
        }));
    }

    @Override
    protected RedBlockError getErrorView() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the screen is finished explicitly and the portfolio
        // host is started, so back leads to the host.
        super.onBackPressed();
        finish();
        PortfolioHostActivity.startForFinish(this);
    }

    @Override
    protected void setSelectionOnPanel(NavigationBottomPanel navigationBottomPanel) {
        // Highlights the portfolio tab in the shared bottom panel.
        navigationBottomPanel.setActivePortfolio();
    }
}
