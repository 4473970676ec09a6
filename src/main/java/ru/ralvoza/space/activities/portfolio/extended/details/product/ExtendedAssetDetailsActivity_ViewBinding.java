/*
 * Butter Knife binding for ExtendedAssetDetailsActivity: the constructor looks up each view in the
 * source hierarchy by resource id and stores it into the activity's fields, and unbind() later
 * clears those same fields. The base binding handles the publication-list views, so this class
 * covers only the asset header, chart, tabs, pager, currency and refresh views. The target
 * reference is the shared state between the two methods: construction sets it, and unbind() checks
 * it and then nulls it. The binding must be built after the activity's layout is inflated and
 * unbound at most once.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.main.views.PostTypeView;
import ru.ralvoza.space.activities.portfolio.extended.main.views.chart.PortfolioChartView;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationsListActivity_ViewBinding;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.ui.CustomTabLayout;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.ui.SwipeDisableViewPager;

public class ExtendedAssetDetailsActivity_ViewBinding extends BasePublicationsListActivity_ViewBinding {
    /**
     * Non-null from construction until unbind(). unbind() uses null to detect a second call.
     */
    private ExtendedAssetDetailsActivity target;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set.
     * Otherwise the lookups below find nothing and throw.
     */
    public ExtendedAssetDetailsActivity_ViewBinding(ExtendedAssetDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExtendedAssetDetailsActivity_ViewBinding(ExtendedAssetDetailsActivity target, View source) {
        // The base binding runs first, so the inherited publication-list fields are bound before
        // this subclass's fields.
        super(target, source);

        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is absent from the hierarchy or
        // the view cannot be cast to the given class. The quoted field description is used only in
        // that error message.
        target.portfolioAssetsHolder = Utils.findRequiredViewAsType(source, R.id.portfolio_asset_header, "field 'portfolioAssetsHolder'", ViewGroup.class);
        target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", RedBlockError.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.asset_type_title, "field 'title'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.inner_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.inner_toolbar, "field 'toolbar'", Toolbar.class);
        // Plain findRequiredView returns an untyped View. This is used where the activity field
        // needs only View behaviour such as visibility or click handling.
        target.headerBackground = Utils.findRequiredView(source, R.id.asset_header_background, "field 'headerBackground'");
        target.fadeBackground = Utils.findRequiredView(source, R.id.header_fade_view, "field 'fadeBackground'");
        target.profitHolder = Utils.findRequiredView(source, R.id.profit_holder, "field 'profitHolder'");
        target.chartView = Utils.findRequiredViewAsType(source, R.id.portfolio_chart_view, "field 'chartView'", PortfolioChartView.class);
        target.headerPlaceholder = Utils.findRequiredView(source, R.id.header_placeholder, "field 'headerPlaceholder'");
        target.profitPlaceHolder = Utils.findRequiredView(source, R.id.profit_placeholder, "field 'profitPlaceHolder'");
        target.chartPlaceHolder = Utils.findRequiredViewAsType(source, R.id.chart_placeholder, "field 'chartPlaceHolder'", ViewGroup.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.detail_tabs, "field 'tabs'", CustomTabLayout.class);
        target.tabsHolder = Utils.findRequiredViewAsType(source, R.id.detail_tabs_holder, "field 'tabsHolder'", ViewGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.details_pager, "field 'viewPager'", SwipeDisableViewPager.class);
        // The field is bound to the asset_money_holder container, not to the currency arrow, which
        // is bound separately from choose_currency_button below.
        target.currencySelectButton = Utils.findRequiredView(source, R.id.asset_money_holder, "field 'currencySelectButton'");
        target.assetMoney = Utils.findRequiredViewAsType(source, R.id.asset_money, "field 'assetMoney'", CustomFontTextView.class);
        // Resolved as the custom PostTypeView class, so the layout element with this id must be of
        // that type or the cast check fails at bind time.
        target.assetPosTypeHolder = Utils.findRequiredViewAsType(source, R.id.asset_pos_type_holder, "field 'assetPosTypeHolder'", PostTypeView.class);
        target.assetCount = Utils.findRequiredViewAsType(source, R.id.asset_count, "field 'assetCount'", CustomFontTextView.class);
        target.assetProfitPercent = Utils.findRequiredViewAsType(source, R.id.asset_profit_percent, "field 'assetProfitPercent'", CustomFontTextView.class);
        target.assetProfitAmount = Utils.findRequiredViewAsType(source, R.id.asset_profit_amount, "field 'assetProfitAmount'", CustomFontTextView.class);
        target.assetProfitHolder = Utils.findRequiredViewAsType(source, R.id.asset_profit_holder, "field 'assetProfitHolder'", LinearLayout.class);
        target.assetAccint = Utils.findRequiredViewAsType(source, R.id.asset_accint, "field 'assetAccint'", CustomFontTextView.class);
        target.imageNavigationButton = Utils.findRequiredViewAsType(source, R.id.image_navigation_button, "field 'imageNavigationButton'", ImageView.class);
        target.currencyArrow = Utils.findRequiredView(source, R.id.choose_currency_button, "field 'currencyArrow'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PowerRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local so it can be cleared before the activity's fields are
        // released.
        ExtendedAssetDetailsActivity target = this.target;
        // A second unbind() call fails fast here instead of writing nulls into an activity that
        // may no longer be bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means the binding no longer holds the activity even while
        // the field nulling below runs.
        this.target = null;

        target.portfolioAssetsHolder = null;
        target.errorView = null;
        target.title = null;
        target.appBarLayout = null;
        target.toolbar = null;
        target.headerBackground = null;
        target.fadeBackground = null;
        target.profitHolder = null;
        target.chartView = null;
        target.headerPlaceholder = null;
        target.profitPlaceHolder = null;
        target.chartPlaceHolder = null;
        target.tabs = null;
        target.tabsHolder = null;
        target.viewPager = null;
        target.currencySelectButton = null;
        target.assetMoney = null;
        target.assetPosTypeHolder = null;
        target.assetCount = null;
        target.assetProfitPercent = null;
        target.assetProfitAmount = null;
        target.assetProfitHolder = null;
        target.assetAccint = null;
        target.imageNavigationButton = null;
        target.currencyArrow = null;
        target.refreshLayout = null;

        // The base unbind() runs last, after this class has released its own views. It then clears
        // the inherited fields and its own target.
        super.unbind();
    }
}
