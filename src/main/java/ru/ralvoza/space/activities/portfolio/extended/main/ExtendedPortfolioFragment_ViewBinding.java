/*
 * Binds the extended portfolio fragment's views to its fields, after the base class has bound the
 * shared toolbar views, and clears them again on unbind. The constructor looks up each id in the
 * inflated source view through ButterKnife's Utils. Those lookups throw if a required view is
 * missing, and the typed ones also throw if the view has the wrong class. unbind may run only
 * once; a second call throws. After unbind every bound field is null, so fragment code that
 * touches these fields after its view is gone gets nulls.
 */
package ru.ralvoza.space.activities.portfolio.extended.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseFragmentWithToolbar_ViewBinding;
import ru.ralvoza.space.activities.portfolio.extended.main.views.AnimatedProfitView;
import ru.ralvoza.space.activities.portfolio.extended.main.views.chart.PortfolioChartView;
import ru.ralvoza.space.ui.radiogroup.FlexBoxRadioGroupPlus;

public class ExtendedPortfolioFragment_ViewBinding extends BaseFragmentWithToolbar_ViewBinding {
    /**
     * Holds the fragment until unbind; null marks the bindings as cleared.
     */
    private ExtendedPortfolioFragment target;

    public ExtendedPortfolioFragment_ViewBinding(ExtendedPortfolioFragment target, View source) {
        // The superclass binds and checks its own fields first, so a missing toolbar view fails
        // before any field here is set.
        super(target, source);

        this.target = target;

        // The string argument only names the field in the error message; the class argument is the
        // type the found view is cast to.
        target.portfolioMainHolder = Utils.findRequiredViewAsType(source, R.id.portfolio_main_header, "field 'portfolioMainHolder'", ViewGroup.class);
        // findRequiredView returns a plain View, used for fields that need no more specific type.
        target.accountSelectView = Utils.findRequiredView(source, R.id.portfolio_account_selector_view, "field 'accountSelectView'");
        target.accountDownArrow = Utils.findRequiredView(source, R.id.account_down_arrow, "field 'accountDownArrow'");
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.inner_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.inner_toolbar, "field 'toolbar'", Toolbar.class);
        target.headerBackground = Utils.findRequiredView(source, R.id.asset_header_background, "field 'headerBackground'");
        target.fadeBackground = Utils.findRequiredView(source, R.id.header_fade_view, "field 'fadeBackground'");
        target.rightButtonsHolder = Utils.findRequiredViewAsType(source, R.id.toolbar_right_buttons_holder, "field 'rightButtonsHolder'", ViewGroup.class);
        target.contentFragmentHolder = Utils.findRequiredViewAsType(source, R.id.content_fragment_holder, "field 'contentFragmentHolder'", ViewGroup.class);
        target.accountNumberView = Utils.findRequiredViewAsType(source, R.id.portfolio_account_number_view, "field 'accountNumberView'", TextView.class);
        // The currency buttons and the period buttons further down both use the same flexbox-based
        // radio group class.
        target.currencyButtonsHolder = Utils.findRequiredViewAsType(source, R.id.currency_buttons_holder, "field 'currencyButtonsHolder'", FlexBoxRadioGroupPlus.class);
        target.inCurrencyValuesHolder = Utils.findRequiredViewAsType(source, R.id.in_currency_values_holder, "field 'inCurrencyValuesHolder'", LinearLayout.class);
        target.detailsPortfolioHolder = Utils.findRequiredViewAsType(source, R.id.details_portfolio_holder, "field 'detailsPortfolioHolder'", ViewGroup.class);
        target.portfolioTotalMoney = Utils.findRequiredViewAsType(source, R.id.portfolio_total_money, "field 'portfolioTotalMoney'", TextView.class);
        target.portfolioPostTypesHolder = Utils.findRequiredViewAsType(source, R.id.portfolio_post_types_holder, "field 'portfolioPostTypesHolder'", FlexboxLayout.class);
        // Profit percent, profit amount and the annual value each use AnimatedProfitView, so all
        // three share one type.
        target.portfolioTotalProfitPercent = Utils.findRequiredViewAsType(source, R.id.portfolio_total_profit_percent_holder, "field 'portfolioTotalProfitPercent'", AnimatedProfitView.class);
        target.portfolioTotalProfitAmount = Utils.findRequiredViewAsType(source, R.id.portfolio_total_profit_amount_holder, "field 'portfolioTotalProfitAmount'", AnimatedProfitView.class);
        target.periodHolder = Utils.findRequiredViewAsType(source, R.id.periods_holder, "field 'periodHolder'", ViewGroup.class);
        target.periodButtonHolder = Utils.findRequiredViewAsType(source, R.id.period_button_holder, "field 'periodButtonHolder'", FlexBoxRadioGroupPlus.class);
        target.periodsMoreButton = Utils.findRequiredViewAsType(source, R.id.periods_more_button, "field 'periodsMoreButton'", LinearLayout.class);
        target.chartView = Utils.findRequiredViewAsType(source, R.id.portfolio_chart_view, "field 'chartView'", PortfolioChartView.class);
        target.selectedDate = Utils.findRequiredViewAsType(source, R.id.portfolio_selected_date, "field 'selectedDate'", TextView.class);
        target.productsView = Utils.findRequiredViewAsType(source, R.id.products_view, "field 'productsView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PowerRefreshLayout.class);
        target.annualHolder = Utils.findRequiredViewAsType(source, R.id.annual_holder, "field 'annualHolder'", ViewGroup.class);
        target.annualValue = Utils.findRequiredViewAsType(source, R.id.portfolio_annual_percent_holder, "field 'annualValue'", AnimatedProfitView.class);
        target.yearLabel = Utils.findRequiredViewAsType(source, R.id.year_label, "field 'yearLabel'", TextView.class);
        // The header and account placeholders are bound as plain Views, while the chart
        // placeholder is bound as a ViewGroup.
        target.headerPlaceholder = Utils.findRequiredView(source, R.id.header_placeholder, "field 'headerPlaceholder'");
        target.accountPlaceHolder = Utils.findRequiredView(source, R.id.account_placeholder, "field 'accountPlaceHolder'");
        target.chartPlaceHolder = Utils.findRequiredViewAsType(source, R.id.chart_placeholder, "field 'chartPlaceHolder'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ExtendedPortfolioFragment target = this.target;
        // Guards against a second unbind, which would otherwise null the fields of a fragment that
        // may have been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call fails at the check above.
        this.target = null;

        // Every field set in the constructor is nulled here, so the fragment keeps no reference to
        // the destroyed view hierarchy; a field added above must also be added here.
        target.portfolioMainHolder = null;
        target.accountSelectView = null;
        target.accountDownArrow = null;
        target.appBarLayout = null;
        target.toolbar = null;
        target.headerBackground = null;
        target.fadeBackground = null;
        target.rightButtonsHolder = null;
        target.contentFragmentHolder = null;
        target.accountNumberView = null;
        target.currencyButtonsHolder = null;
        target.inCurrencyValuesHolder = null;
        target.detailsPortfolioHolder = null;
        target.portfolioTotalMoney = null;
        target.portfolioPostTypesHolder = null;
        target.portfolioTotalProfitPercent = null;
        target.portfolioTotalProfitAmount = null;
        target.periodHolder = null;
        target.periodButtonHolder = null;
        target.periodsMoreButton = null;
        target.chartView = null;
        target.selectedDate = null;
        target.productsView = null;
        target.refreshLayout = null;
        target.annualHolder = null;
        target.annualValue = null;
        target.yearLabel = null;
        target.headerPlaceholder = null;
        target.accountPlaceHolder = null;
        target.chartPlaceHolder = null;

        // The base bindings are cleared last, which reverses the order used in the constructor.
        super.unbind();
    }
}
