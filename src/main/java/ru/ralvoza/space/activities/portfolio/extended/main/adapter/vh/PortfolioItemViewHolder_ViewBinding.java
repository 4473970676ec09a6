/*
 * Fills and clears the seventeen view fields of PortfolioItemViewHolder for ButterKnife. The
 * constructor resolves each resource id inside the row view passed as source. If an id is absent
 * or the view is not of the listed class, findRequiredViewAsType stops binding with an exception
 * that names the field in quotes. A layout change that drops or retypes one of these views
 * therefore fails when the holder is created, not later when the adapter touches the field.
 * unbind() reverses the work so the holder no longer refers to the row's views.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomFontTextView;

public class PortfolioItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind() has run, so it also serves as the flag that makes a second unbind an
     * error.
     */
    private PortfolioItemViewHolder target;

    public PortfolioItemViewHolder_ViewBinding(PortfolioItemViewHolder target, View source) {
        this.target = target;
        target.labelToolName = Utils.findRequiredViewAsType(source, R.id.label_tool_name, "field 'labelToolName'", CustomFontTextView.class);
        target.holderToolExposure = Utils.findRequiredViewAsType(source, R.id.holder_tool_exposure, "field 'holderToolExposure'", ViewGroup.class);
        target.labelToolExposure = Utils.findRequiredViewAsType(source, R.id.label_tool_exposure, "field 'labelToolExposure'", TextView.class);
        target.labelToolAmount = Utils.findRequiredViewAsType(source, R.id.label_tool_amount, "field 'labelToolAmount'", TextView.class);
        target.labelToolAmountCurrency = Utils.findRequiredViewAsType(source, R.id.label_tool_amount_currency, "field 'labelToolAmountCurrency'", TextView.class);
        target.labelProfitSum = Utils.findRequiredViewAsType(source, R.id.label_profit_sum, "field 'labelProfitSum'", TextView.class);
        target.labelProfitPercent = Utils.findRequiredViewAsType(source, R.id.label_profit_percent, "field 'labelProfitPercent'", TextView.class);
        target.labelOwnMoney = Utils.findRequiredViewAsType(source, R.id.label_own_money, "field 'labelOwnMoney'", TextView.class);
        target.profitValuesHolder = Utils.findRequiredViewAsType(source, R.id.profit_values_holder, "field 'profitValuesHolder'", ViewGroup.class);
        target.labelRepoMoney = Utils.findRequiredViewAsType(source, R.id.label_repo_money, "field 'labelRepoMoney'", TextView.class);
        target.repoProgress = Utils.findRequiredViewAsType(source, R.id.repo_progress, "field 'repoProgress'", ProgressBar.class);
        target.repoHolder = Utils.findRequiredViewAsType(source, R.id.repo_holder, "field 'repoHolder'", RelativeLayout.class);
        // clickView is a plain View field, so only its presence is checked here, with no class
        // cast.
        target.clickView = Utils.findRequiredView(source, R.id.click_view, "field 'clickView'");
        target.titleHolder = Utils.findRequiredViewAsType(source, R.id.title_holder, "field 'titleHolder'", ViewGroup.class);
        target.amountGuideLine = Utils.findRequiredViewAsType(source, R.id.amount_guide_line, "field 'amountGuideLine'", Guideline.class);
        target.amountHolder = Utils.findRequiredViewAsType(source, R.id.amount_holder, "field 'amountHolder'", ViewGroup.class);
        // The class check here requires the view under pie_view to be a PieChart or one of its
        // subclasses.
        target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_view, "field 'pieChart'", PieChart.class);
    }

    @Override
    public void unbind() {
        PortfolioItemViewHolder target = this.target;
        // The target is read into a local and this.target is cleared before the fields are reset,
        // so a repeated call throws instead of nulling an already cleared holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After this point the holder's getters return null, so nothing should read them once
        // unbind() has run.
        target.labelToolName = null;
        target.holderToolExposure = null;
        target.labelToolExposure = null;
        target.labelToolAmount = null;
        target.labelToolAmountCurrency = null;
        target.labelProfitSum = null;
        target.labelProfitPercent = null;
        target.labelOwnMoney = null;
        target.profitValuesHolder = null;
        target.labelRepoMoney = null;
        target.repoProgress = null;
        target.repoHolder = null;
        target.clickView = null;
        target.titleHolder = null;
        target.amountGuideLine = null;
        target.amountHolder = null;
        target.pieChart = null;
    }
}
