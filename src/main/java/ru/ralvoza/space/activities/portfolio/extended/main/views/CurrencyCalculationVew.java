/*
 * Displays a sum and a profit figure, each with its own currency symbol label, filled from a
 * CurrencySumCalculationView model. Construction inflates the layout, binds the four text views
 * and attaches symbol watchers to both currency labels. drawValue then writes whichever of the sum
 * and the profit the model supplies.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencySumCalculationView;
import ru.ralvoza.space.activities.portfolio.extended.utils.CurrencySymbolViewPolicyWatcher;
import ru.ralvoza.space.activities.portfolio.extended.utils.PortfolioViewUtils;
import ru.ralvoza.space.utilities.Formatter;

public class CurrencyCalculationVew extends FrameLayout {
    @BindView(R.id.money_value)
    TextView moneyValue;
    @BindView(R.id.money_currency)
    TextView moneyCurrency;
    @BindView(R.id.profit_value)
    TextView profitValue;
    @BindView(R.id.profit_currency)
    TextView profitCurrency;

    public CurrencyCalculationVew(@NonNull Context context) {
        super(context);
        init();
    }

    public CurrencyCalculationVew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurrencyCalculationVew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public CurrencyCalculationVew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_portfolio_currency_calculation, this);
        ButterKnife.bind(this);
        // The profit symbol uses the aligning variant of the watcher, while the money symbol uses
        // the plain one.
        CurrencySymbolViewPolicyWatcher.setupWatcher(moneyCurrency);
        CurrencySymbolViewPolicyWatcher.setupWatcherWithAlign(profitCurrency);
    }

    /**
     * A null sum or profit skips that pair, so those views keep their previous text instead of
     * being cleared. The same currency symbol labels both figures.
     */
    public void drawValue(CurrencySumCalculationView view) {
        if (view.getSum() != null) {
            // Formatter.format6 receives the symbol plus fixed flags; its result is shown as the
            // sum, and the symbol goes to its own label.
            moneyValue.setText(Formatter.format6(view.getSum(), view.getCurrencySymbol(), false, false, false, true));
            moneyCurrency.setText(view.getCurrencySymbol());
        }
        if (view.getProfit() != null) {
            // Profit goes through the same renderer AnimatedProfitView uses, with true in the
            // position where AnimatedProfitView passes isPercent.
            PortfolioViewUtils.drawProfit(view.getProfit(), null, profitValue, true);
            profitCurrency.setText(view.getCurrencySymbol());
        }
    }

}
