/*
 * Connects the quotation details screen's layout to its activity fields. Construction calls the
 * base publications-list binding first, then looks up each view by id under a root view and stores
 * it in the matching activity field. A missing view makes ButterKnife's required lookup throw, and
 * so does a view of the wrong type when a type is given. `unbind` reverses this: it nulls the same
 * fields and then hands off to the base binding's `unbind`. The binding can be released once; a
 * second `unbind` fails.
 */
package ru.ralvoza.space.activities.quotations.details.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationsListActivity_ViewBinding;
import ru.ralvoza.space.activities.quotations.details.chartView.EquityChartView;
import ru.ralvoza.space.ui.CustomCheckableImageView;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.ui.SwipeDisableViewPager;
import ru.ralvoza.space.ui.radiogroup.FlexBoxRadioGroupPlus;

/**
 * Extends the publications-list binding, so the fields that class binds are set up and released by
 * the base constructor and `super.unbind()`.
 */
public class QuotationBaseDetailsActivity_ViewBinding extends BasePublicationsListActivity_ViewBinding {
  /**
   * Holds the bound activity until `unbind`; null here means the bindings were already cleared.
   */
  private QuotationBaseDetailsActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window; the
   * content view must already be set or the required lookups throw.
   */
  @UiThread
  public QuotationBaseDetailsActivity_ViewBinding(QuotationBaseDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets a caller supply its own root view. Each id must then exist somewhere inside `source`.
   */
  @UiThread
  public QuotationBaseDetailsActivity_ViewBinding(QuotationBaseDetailsActivity target, View source) {
    // The base binding runs first, so its fields are populated before any field below.
    super(target, source);

    // Kept so that `unbind` can reach the same activity and clear the fields set here.
    this.target = target;

    // The quoted string names the field in the exception message when the id is absent or the view
    // cannot be cast to the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.system_toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.header_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.issuerHolder = Utils.findRequiredViewAsType(source, R.id.issuer_header, "field 'issuerHolder'", ViewGroup.class);
    target.imageNavigationButton = Utils.findRequiredViewAsType(source, R.id.image_navigation_button, "field 'imageNavigationButton'", ImageView.class);
    target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.image_favorite_button, "field 'favoriteButton'", CustomCheckableImageView.class);
    // Plain `findRequiredView` skips the type check, so the field receives the view as a generic
    // `View`.
    target.topPlaceholder = Utils.findRequiredView(source, R.id.top_placeholder, "field 'topPlaceholder'");
    target.backgroundHeaderImage = Utils.findRequiredViewAsType(source, R.id.issuer_header_image, "field 'backgroundHeaderImage'", ImageView.class);
    target.quotationTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'quotationTitle'", CustomFontTextView.class);
    target.quotationSubtitle = Utils.findRequiredViewAsType(source, R.id.issuer_subtitle, "field 'quotationSubtitle'", TextView.class);
    target.quotationSum = Utils.findRequiredViewAsType(source, R.id.issuer_sum, "field 'quotationSum'", TextView.class);
    target.profitHolder = Utils.findRequiredViewAsType(source, R.id.profit_holder, "field 'profitHolder'", ViewGroup.class);
    target.allTimeProfitTitle = Utils.findRequiredViewAsType(source, R.id.all_time_profit_title, "field 'allTimeProfitTitle'", TextView.class);
    target.labelProfitSum = Utils.findRequiredViewAsType(source, R.id.label_profit_sum, "field 'labelProfitSum'", TextView.class);
    target.labelProfitPercent = Utils.findRequiredViewAsType(source, R.id.label_profit_percent, "field 'labelProfitPercent'", TextView.class);
    target.labelYieldTitle = Utils.findRequiredViewAsType(source, R.id.profit_title_bond, "field 'labelYieldTitle'", TextView.class);
    target.bottomPlaceholder = Utils.findRequiredView(source, R.id.bottom_placeholder, "field 'bottomPlaceholder'");
    target.bottomBlock = Utils.findRequiredViewAsType(source, R.id.bottom_panel, "field 'bottomBlock'", ViewGroup.class);
    target.portfolioBlock = Utils.findRequiredViewAsType(source, R.id.portfolio_block, "field 'portfolioBlock'", ViewGroup.class);
    target.buyButtonBlock = Utils.findRequiredViewAsType(source, R.id.button_buy_block, "field 'buyButtonBlock'", ViewGroup.class);
    // The buy button is bound as a plain `View`, so any view type with this id is accepted.
    target.buttonBuy = Utils.findRequiredView(source, R.id.btn_buy, "field 'buttonBuy'");
    target.labelPortfolioSum = Utils.findRequiredViewAsType(source, R.id.label_issuer_short_name, "field 'labelPortfolioSum'", TextView.class);
    target.labelPortfolioDate = Utils.findRequiredViewAsType(source, R.id.label_issuer_date, "field 'labelPortfolioDate'", TextView.class);
    target.labelPortfolioProfitSum = Utils.findRequiredViewAsType(source, R.id.label_issuer_profit_sum, "field 'labelPortfolioProfitSum'", TextView.class);
    target.labelPortfolioProfitPercent = Utils.findRequiredViewAsType(source, R.id.label_issuer_profit_percent, "field 'labelPortfolioProfitPercent'", TextView.class);
    // Custom types such as `RedBlockError`, `PowerRefreshLayout` and `SwipeDisableViewPager` are
    // cast checked like the framework ones. A layout that uses a plain widget for one of these ids
    // would throw here.
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", RedBlockError.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PowerRefreshLayout.class);
    target.tabsHolder = Utils.findRequiredViewAsType(source, R.id.detail_tabs_holder, "field 'tabsHolder'", ViewGroup.class);
    target.detailsTabs = Utils.findRequiredViewAsType(source, R.id.detail_tabs, "field 'detailsTabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.details_pager, "field 'viewPager'", SwipeDisableViewPager.class);
    target.chartViewNew = Utils.findRequiredViewAsType(source, R.id.quotation_portfolio_chart_view, "field 'chartViewNew'", EquityChartView.class);
    target.periodHolder = Utils.findRequiredViewAsType(source, R.id.periods_holder, "field 'periodHolder'", ViewGroup.class);
    target.periodButtonHolder = Utils.findRequiredViewAsType(source, R.id.period_button_holder, "field 'periodButtonHolder'", FlexBoxRadioGroupPlus.class);
    target.periodsMoreButton = Utils.findRequiredViewAsType(source, R.id.periods_more_button, "field 'periodsMoreButton'", LinearLayout.class);
    target.topEquityPlaceholder = Utils.findRequiredView(source, R.id.top_equity_placeholder, "field 'topEquityPlaceholder'");
    target.equityPeriodsPlaceholder = Utils.findRequiredView(source, R.id.equity_periods_placeholder, "field 'equityPeriodsPlaceholder'");
    // Only the first and third period placeholder ovals have fields in this binding.
    target.placeholderPeriodOval1 = Utils.findRequiredView(source, R.id.view_placeholder_period1, "field 'placeholderPeriodOval1'");
    target.placeholderPeriodOval3 = Utils.findRequiredView(source, R.id.view_placeholder_period3, "field 'placeholderPeriodOval3'");
  }

  /**
   * Releases view references so the activity no longer holds them once its views are gone.
   */
  @Override
  public void unbind() {
    QuotationBaseDetailsActivity target = this.target;
    // Calling `unbind` twice hits this check, because the first call already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so a repeated call fails even if the
    // clearing below throws partway.
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.issuerHolder = null;
    target.imageNavigationButton = null;
    target.favoriteButton = null;
    target.topPlaceholder = null;
    target.backgroundHeaderImage = null;
    target.quotationTitle = null;
    target.quotationSubtitle = null;
    target.quotationSum = null;
    target.profitHolder = null;
    target.allTimeProfitTitle = null;
    target.labelProfitSum = null;
    target.labelProfitPercent = null;
    target.labelYieldTitle = null;
    target.bottomPlaceholder = null;
    target.bottomBlock = null;
    target.portfolioBlock = null;
    target.buyButtonBlock = null;
    target.buttonBuy = null;
    target.labelPortfolioSum = null;
    target.labelPortfolioDate = null;
    target.labelPortfolioProfitSum = null;
    target.labelPortfolioProfitPercent = null;
    target.errorView = null;
    target.refreshLayout = null;
    target.tabsHolder = null;
    target.detailsTabs = null;
    target.viewPager = null;
    target.chartViewNew = null;
    target.periodHolder = null;
    target.periodButtonHolder = null;
    target.periodsMoreButton = null;
    target.topEquityPlaceholder = null;
    target.equityPeriodsPlaceholder = null;
    target.placeholderPeriodOval1 = null;
    target.placeholderPeriodOval3 = null;

    // Runs after this class's fields are nulled, so the base binding releases its own references
    // last, the reverse of construction order.
    super.unbind();
  }
}
