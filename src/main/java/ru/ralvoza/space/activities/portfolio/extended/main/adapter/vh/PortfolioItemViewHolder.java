/*
 * Holds every view of a portfolio instrument row so the adapter can fill them through getters; the
 * holder itself writes no text or values. The constructor binds all seventeen fields through
 * ButterKnife and only then attaches CurrencySymbolViewPolicyWatcher variants to six labels,
 * because before binding those fields are still null. A holder's constructor runs once however
 * often RecyclerView reuses it, so the watchers are attached once per holder rather than once per
 * bind.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.utils.CurrencySymbolViewPolicyWatcher;
import ru.ralvoza.space.ui.CustomFontTextView;

public class PortfolioItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.label_tool_name)
    CustomFontTextView labelToolName;
    @BindView(R.id.holder_tool_exposure)
    ViewGroup holderToolExposure;
    @BindView(R.id.label_tool_exposure)
    TextView labelToolExposure;
    @BindView(R.id.label_tool_amount)
    TextView labelToolAmount;
    @BindView(R.id.label_tool_amount_currency)
    TextView labelToolAmountCurrency;
    @BindView(R.id.label_profit_sum)
    TextView labelProfitSum;
    @BindView(R.id.label_profit_percent)
    TextView labelProfitPercent;
    @BindView(R.id.label_own_money)
    TextView labelOwnMoney;
    @BindView(R.id.profit_values_holder)
    ViewGroup profitValuesHolder;
    @BindView(R.id.label_repo_money)
    TextView labelRepoMoney;
    @BindView(R.id.repo_progress)
    ProgressBar repoProgress;
    @BindView(R.id.repo_holder)
    RelativeLayout repoHolder;
    @BindView(R.id.click_view)
    View clickView;
    @BindView(R.id.title_holder)
    ViewGroup titleHolder;
    @BindView(R.id.amount_guide_line)
    Guideline amountGuideLine;
    @BindView(R.id.amount_holder)
    ViewGroup amountHolder;
    /**
     * A PieChart from the MPAndroidChart library; the holder only exposes it, and the caller sets
     * any data.
     */
    @BindView(R.id.pie_view)
    PieChart pieChart;

    public PortfolioItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // The amount's currency label gets the align variant, the two profit labels get the span
        // variant, and the exposure, own-money and repo labels get the plain one. What each
        // variant does is decided inside CurrencySymbolViewPolicyWatcher.
        CurrencySymbolViewPolicyWatcher.setupWatcherByCurrencySpanWithAlign(labelToolAmountCurrency);
        CurrencySymbolViewPolicyWatcher.setupWatcherByCurrencySpan(labelProfitPercent);
        CurrencySymbolViewPolicyWatcher.setupWatcherByCurrencySpan(labelProfitSum);
        CurrencySymbolViewPolicyWatcher.setupWatcher(labelToolExposure);
        CurrencySymbolViewPolicyWatcher.setupWatcher(labelOwnMoney);
        CurrencySymbolViewPolicyWatcher.setupWatcher(labelRepoMoney);
    }

    /**
     * The getters hand back the bound views for the adapter to fill; they return null once the
     * binding's unbind() has run.
     */
    public CustomFontTextView getLabelToolName() {
        return labelToolName;
    }

    public TextView getLabelToolExposure() {
        return labelToolExposure;
    }

    public TextView getLabelToolAmount() {
        return labelToolAmount;
    }

    public TextView getLabelToolAmountCurrency() {
        return labelToolAmountCurrency;
    }

    public TextView getLabelProfitSum() {
        return labelProfitSum;
    }

    public TextView getLabelProfitPercent() {
        return labelProfitPercent;
    }

    public TextView getLabelOwnMoney() {
        return labelOwnMoney;
    }

    public TextView getLabelRepoMoney() {
        return labelRepoMoney;
    }

    public ProgressBar getRepoProgress() {
        return repoProgress;
    }

    public RelativeLayout getRepoHolder() {
        return repoHolder;
    }

    public ViewGroup getHolderToolExposure() {
        return holderToolExposure;
    }

    public ViewGroup getProfitValuesHolder() {
        return profitValuesHolder;
    }

    public ViewGroup getTitleHolder() {
        return titleHolder;
    }

    public Guideline getAmountGuideLine() {
        return amountGuideLine;
    }

    public ViewGroup getAmountHolder() {
        return amountHolder;
    }

    public View getClickView() {
        return clickView;
    }

    public PieChart getPieChart() {return pieChart;}
}
