/*
 * Shows the details screen for one portfolio asset: a collapsing header with amount, price, volume
 * or count, profit and a chart, and a pager with an additional-info tab and a publications tab.
 * The caller packs its starter params into a bundle and opens the screen for a result. onCreate
 * builds and binds the UI, then creates the presenter. The presenter's ready callback wires this
 * activity and both fragments to it and then measures the header. The presenter then drives the
 * screen through the draw/show/set methods, and user actions (currency pick, chart point, pull to
 * refresh, copy) go back to it.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lovejjfg.powerrefresh.OnRefreshListener;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.TabBarPagerAdapter;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModelProcessor;
import ru.ralvoza.space.activities.base.dialogselector.SelectDialog;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsResult;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsStarterParams;
import ru.ralvoza.space.activities.portfolio.extended.details.copyDialog.CopyDialog;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.AdditionalInfoPortfolioFragment;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.publications.PublicationsPortfolioFragment;
import ru.ralvoza.space.activities.portfolio.extended.main.views.PostTypeView;
import ru.ralvoza.space.activities.portfolio.extended.main.views.chart.PortfolioChartView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CopyableItem;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencyValueItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioChartPointView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PostTypePercentView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.ProfitView;
import ru.ralvoza.space.activities.portfolio.extended.utils.CurrencySymbolViewPolicyWatcher;
import ru.ralvoza.space.activities.portfolio.extended.utils.PortfolioViewUtils;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationListActivityNoBottomPanel;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.ui.CustomTabLayout;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.ui.SwipeDisableViewPager;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.Formatter;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.ViewUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import timber.log.Timber;

/**
 * Acts as both the publication-list host and the IExtendedAssetDetailsView the presenter draws
 * into; the bound views below exist only after ButterKnife.bind in initUI.
 */
public class ExtendedAssetDetailsActivity extends BasePublicationListActivityNoBottomPanel implements IExtendedAssetDetailsView {
    @BindView(R.id.portfolio_asset_header)
    ViewGroup portfolioAssetsHolder;
    @BindView(R.id.inner_app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.asset_money)
    CustomFontTextView assetMoney;
    @BindView(R.id.choose_currency_button)
    View currencyArrow;
    @BindView(R.id.asset_money_holder)
    View currencySelectButton;
    @BindView(R.id.asset_accint)
    CustomFontTextView assetAccint;
    @BindView(R.id.asset_count)
    CustomFontTextView assetCount;
    @BindView(R.id.chart_placeholder)
    ViewGroup chartPlaceHolder;
    @BindView(R.id.header_fade_view)
    View fadeBackground;
    @BindView(R.id.image_navigation_button)
    ImageView imageNavigationButton;
    @BindView(R.id.profit_holder)
    View profitHolder;
    @BindView(R.id.asset_profit_holder)
    LinearLayout assetProfitHolder;
    @BindView(R.id.asset_profit_amount)
    CustomFontTextView assetProfitAmount;
    @BindView(R.id.asset_profit_percent)
    CustomFontTextView assetProfitPercent;
    @BindView(R.id.refresh_layout)
    PowerRefreshLayout refreshLayout;
    @BindView(R.id.error_view)
    RedBlockError errorView;
    @BindView(R.id.header_placeholder)
    View headerPlaceholder;
    @BindView(R.id.profit_placeholder)
    View profitPlaceHolder;
    @BindView(R.id.portfolio_chart_view)
    PortfolioChartView chartView;
    @BindView(R.id.asset_pos_type_holder)
    PostTypeView assetPosTypeHolder;
    @BindView(R.id.asset_type_title)
    TextView title;
    @BindView(R.id.inner_toolbar)
    Toolbar toolbar;
    @BindView(R.id.details_pager)
    SwipeDisableViewPager viewPager;
    @BindView(R.id.detail_tabs)
    CustomTabLayout tabs;
    @BindView(R.id.detail_tabs_holder)
    ViewGroup tabsHolder;
    @BindView(R.id.asset_header_background)
    View headerBackground;


    /**
     * Key under which the starter params are stored inside the bundle put in the "DATA" extra.
     */
    private static final String ASSET_KEY = "ASSET_KEY";

    private TabBarPagerAdapter pagerAdapter;
    /**
     * Both dialogs stay null until the presenter supplies non-empty item lists; the click handlers
     * in initEvents check for null.
     */
    private SelectDialog copyDialog;
    private SelectDialog selectCurrencyValueDialog;
    /**
     * Set to true in onCreate and read by the pull-to-refresh scroll callback together with the
     * app bar offset.
     */
    private boolean refreshAvailable;
    private ErrorViewModelProcessor errorViewModelProcessor;

    /**
     * Subtracted from the header top margin in measureHeader; nothing in this class changes it
     * from 0.
     */
    private int addedSpace = 0;
    /**
     * Last offset reported by the app bar, starting at 0; the offset listener uses it to skip
     * repeated values and the refresh callback checks it.
     */
    private int appBarVerticalOffset;
    private int titleBottomPadding;
    private IExtendedAssetDetailsPresenter presenter;

    private PublicationsPortfolioFragment publicationsFragment;
    private AdditionalInfoPortfolioFragment additionalInfoFragment;

    /**
     * Packs the params with prepareBundle and opens the screen for a result, so updateResult's
     * intent returns to the caller under CURR_DATE_CHANGE_REQUEST_CODE.
     */
    public static void start(Activity activity, ExtendedDetailsStarterParams params) {
        Intent intent = new Intent(activity, ExtendedAssetDetailsActivity.class);
        intent.putExtra("DATA", prepareBundle(params));
        activity.startActivityForResult(intent, ExtendedDetailsResult.CURR_DATE_CHANGE_REQUEST_CODE);
    }

    protected static Bundle prepareBundle(ExtendedDetailsStarterParams params) {
        Bundle bdl = new Bundle();

        bdl.putParcelable(ASSET_KEY, params);

        return bdl;
    }

    /**
     * initUI must run before initMVP, because the presenter's ready callback hands over the
     * fragments that initFragmentsAndTabs creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshAvailable = true;
        initUI();
        initMVP(getBundle().getParcelable(ASSET_KEY));
    }

    /**
     * Wiring happens in the callback passed to the presenter's constructor, not right after
     * construction: views and fragments are attached, init is called, and only then is the header
     * measured.
     */
    private void initMVP(ExtendedDetailsStarterParams starterParams) {
        presenter = new ExtendedAssetDetailsPresenter(starterParams, () -> {
            presenter.setView(this);
            presenter.setPostsView(publicationsFragment);
            presenter.setAdditionalInfoView(additionalInfoFragment);
            presenter.init();

            measureHeader();
        });
    }

    private void initUI() {
        errorViewModelProcessor = new ErrorViewModelProcessor(this);
        setContentView(R.layout.activity_extended_asset_details);
        ButterKnife.bind(this);

        setupCurrencyWatchers();
        initGradients(this);
        initFragmentsAndTabs();
        initEvents();
        initPullToRefresh();
    }

    /**
     * The amount and profit views use the plain watcher, while price and count use the span-based
     * one, which matches the markStringWithCurrency calls in drawPrice, drawVolume and drawCount.
     */
    private void setupCurrencyWatchers() {
        CurrencySymbolViewPolicyWatcher.setupWatcher(assetMoney);
        CurrencySymbolViewPolicyWatcher.setupWatcher(assetProfitAmount);
        CurrencySymbolViewPolicyWatcher.setupWatcher(assetProfitPercent);
        CurrencySymbolViewPolicyWatcher.setupWatcherByCurrencySpan(assetAccint);
        CurrencySymbolViewPolicyWatcher.setupWatcherByCurrencySpan(assetCount);
    }

    /**
     * Only request code 4358 is handled; its result data may carry a publication position to
     * scroll to.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 4358:
                scrollToPublication(data);
                break;
        }
    }

    /**
     * Does nothing when there is no data or the "CURRENT_PUBLICATION" extra is missing, since -1
     * is the default that means no position.
     */
    private void scrollToPublication(Intent intent) {
        if (intent == null) {
            return;
        }

        int position = intent.getIntExtra("CURRENT_PUBLICATION", -1);

        if (position == -1) {
            return;
        }

        publicationsFragment.scrollToItem(position);
    }

    /**
     * Each listener is wrapped in SingleTapClickListener. Tapping the toolbar opens the copy
     * dialog and tapping the amount opens the currency list, but only once the presenter has
     * supplied the matching items.
     */
    private void initEvents() {
        imageNavigationButton.setOnClickListener(new SingleTapClickListener(v -> onBackClick(v)));

        currencySelectButton.setOnClickListener(new SingleTapClickListener(v -> {
            if (selectCurrencyValueDialog != null) {
                selectCurrencyValueDialog.show();
            }
        }));

        toolbar.setOnClickListener(new SingleTapClickListener(v -> {
            if (copyDialog != null) {
                copyDialog.show();
            }
        }));

        // Chart events are forwarded to the presenter: a selected point passes its date, and a
        // retry after a chart error asks for the chart again.
        chartView.setEvents(new PortfolioChartView.ChartEvents() {
            @Override
            public void onPointSelected(PortfolioChartPointView view) {
                presenter.selectChartPoint(view.getDate());
            }

            @Override
            public void onRetry() {
                presenter.reloadChart();
            }
        });
    }

    /**
     * The scroll-up callback combines the app bar's expanded state (from the last stored offset)
     * with refreshAvailable. A refresh gesture calls presenter.update, and stopRefresh ends the
     * spinner when the presenter is done.
     */
    private void initPullToRefresh() {
        PortfolioViewUtils.addPullToRefreshLoader(refreshLayout);
        refreshLayout.setOnChildScrollUpCallback((parent, child) ->
                ViewUtils.isAppBarExpanded(appBarVerticalOffset) && refreshAvailable
        );

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.update();
            }

            // Load-more is left empty, so only pull-down refresh does anything.
            @Override
            public void onLoadMore() {
                // unavailable
            }
        });
    }

    /**
     * Called from the presenter's ready callback, after init, so the title may already hold text
     * when the layout pass runs.
     */
    private void measureHeader() {
        titleBottomPadding = (int) Utils.convertDpToPixel(26.0F, this);

        // Each layout pass sets the asset block's top margin to 26dp plus the title height minus
        // addedSpace, so the block sits below a title whose height varies. For example, a 60px
        // title with 26dp = 78px gives a margin of 138px.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) portfolioAssetsHolder.getLayoutParams();
                params.topMargin = titleBottomPadding + title.getMeasuredHeight() - addedSpace;
                portfolioAssetsHolder.setLayoutParams(params);

                // The listener keeps running until the title has a non-zero measured height,
                // because before that the margin would leave out the title.
                if (title.getMeasuredHeight() > 0) {
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // verticalOffset goes from 0 (fully expanded) down to minus the collapsible range, which
        // is the app bar height minus the toolbar height.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Repeated offsets are ignored, so the alpha work runs only on real movement, and the
            // stored offset also feeds the pull-to-refresh check.
            if (verticalOffset == appBarVerticalOffset) {
                return;
            }

            appBarVerticalOffset = verticalOffset;

            float maxOffset = appBarLayout.getMeasuredHeight() - toolbar.getMeasuredHeight();
            Timber.d("maxOffset " + maxOffset);
            float currentOffsetPosition = verticalOffset + maxOffset;
            Timber.d("currentOffsetPosition " + currentOffsetPosition);
            // alpha is 1 when expanded and 0 when collapsed. For example, with a 600px bar and a
            // 100px toolbar, maxOffset is 500, and an offset of -250 gives 250/500 = 0.5. The fade
            // layer gets the opposite value, so it darkens while the header content fades out.
            float alpha = currentOffsetPosition / maxOffset;
            Timber.d("alpha " + alpha);

            fadeBackground.setAlpha(1f - alpha);
            ViewUtils.setAlphaForGroup(portfolioAssetsHolder, alpha);
            ViewUtils.setAlphaForGroup(headerPlaceholder, alpha);
        });
    }

    /**
     * After state restore the adapter drops and re-attaches its fragments, which keeps the pages
     * tied to the adapter's restored fragments.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        pagerAdapter.clearFragmentManager();
        pagerAdapter.restoreFragments();
    }

    private void initGradients(Context context) {
        headerBackground.setBackground(PortfolioViewUtils.initHeaderGradient(context));
        fadeBackground.setBackground(PortfolioViewUtils.initHeaderFadeGradient(context));
    }

    /**
     * Page order is additional info first, then publications. Swiping between pages is turned off,
     * so pages change only through the tabs.
     */
    private void initFragmentsAndTabs() {
        publicationsFragment = PublicationsPortfolioFragment.createInstance(R.string.empty_posts_by_asset, R.drawable.image_no_posts, "Portfolio");
        publicationsFragment.setHostView(this);

        additionalInfoFragment = new AdditionalInfoPortfolioFragment();

        pagerAdapter = new TabBarPagerAdapter(getSupportFragmentManager(), viewPager);
        pagerAdapter.addFragment(additionalInfoFragment, getString(R.string.page_additional_info));
        pagerAdapter.addFragment(publicationsFragment, getString(R.string.page_publications));

        // 10dp is converted to pixels here because setPageMargin takes pixels.
        viewPager.setPageMargin((int) Utils.convertDpToPixel(10.0F, ExtendedAssetDetailsActivity.this)); //set page margin between pages for viewpager
        viewPager.setAdapter(pagerAdapter);
        viewPager.disableScroll(true);
        pagerAdapter.notifyDataSetChanged();

        tabs.setupWithViewPager(viewPager);

        // The listener's three callbacks are left empty, so selecting a tab has no extra effect
        // beyond what setupWithViewPager wires.
        tabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs after setupWithViewPager, because the tabs and their titles exist only once they
        // are linked to the adapter.
        updateTabView();
    }

    /**
     * Replaces each tab's default view with an inflated custom text view. The loop returns at the
     * first null tab, so no later tabs are processed.
     */
    private void updateTabView() {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab == null)
                return;
            tab.setCustomView(getCustomViewForPage(tab));
        }
    }

    /**
     * Inflates with no parent and copies the tab text and the color state list from
     * getTabLayout(), so selected and unselected states keep their colors.
     */
    private View getCustomViewForPage(TabLayout.Tab tab) {
        CustomFontTextView textView = (CustomFontTextView) getLayoutInflater().inflate(R.layout.custom_layout_tab_text, null);
        textView.setTextColor(getTabLayout().getTabTextColors());
        textView.setText(tab.getText());
        return textView;
    }

    @Override
    protected IBasePublicationListsPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void drawTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void drawChart(List<PortfolioChartPointView> points, Long openDate) {
        chartView.showChartPoints(points, openDate);
    }

    /**
     * The currency symbol is chosen from the code passed in, and the watcher set in
     * setupCurrencyWatchers applies its display policy to the result.
     */
    @Override
    public void drawTotalAmount(BigDecimal amount, String currencyCode) {
        assetMoney.setText(Formatter.format6(amount, currencyCode, true, false, false, true));
    }

    @Override
    public void drawPosType(PostTypePercentView postTypePercentView) {
        if (postTypePercentView == null) {
            assetPosTypeHolder.setVisibility(View.GONE);
        } else {
            assetPosTypeHolder.setVisibility(View.VISIBLE);
            assetPosTypeHolder.drawPostTypeView(postTypePercentView);
        }
    }

    /**
     * When profitView is null the holder is INVISIBLE rather than GONE, so it keeps its space in
     * the header. The amount and the percent are each drawn only when present and cleared
     * otherwise.
     */
    @Override
    public void drawProfit(ProfitView profitView) {
        assetProfitHolder.setVisibility(profitView != null ? View.VISIBLE : View.INVISIBLE);

        if (profitView != null) {
            if (profitView.getProfitAmount() != null) {
                PortfolioViewUtils.drawProfit(profitView.getProfitAmount(), profitView.getCurrencySymbol(),
                        assetProfitAmount, false);
            } else {
                assetProfitAmount.setText("");
            }

            if (profitView.getProfitPercent() != null) {
                PortfolioViewUtils.drawProfit(profitView.getProfitPercent(), "%",
                        assetProfitPercent, true);
            } else {
                assetProfitPercent.setText("");
            }
        }
    }

    /**
     * The view is hidden when price is null but its text is still set. The currency symbol is
     * requested only when a currency code is given, and the span marks it for the span-based
     * watcher.
     */
    @Override
    public void drawPrice(BigDecimal price, String currency) {
        assetAccint.setVisibility(price == null ? View.GONE : View.VISIBLE);
        final String priceTemplate = getString(R.string.bond_price, Formatter.format6(price, currency, currency != null, false, false, true));
        SpannableString priceAndCurrency = new SpannableString(priceTemplate);
        CurrencySymbolViewPolicyWatcher.ContainsCurrency.markStringWithCurrency(priceAndCurrency, currency);
        assetAccint.setText(priceAndCurrency);
    }

    /**
     * Shares assetCount with drawCount, so whichever the presenter calls last decides what the
     * count line shows.
     */
    @Override
    public void drawVolume(BigDecimal volume, String currency) {
        assetCount.setVisibility(volume == null ? View.GONE : View.VISIBLE);

        final String values = Formatter.format6(volume, currency, currency != null, false, false, false).toString();
        final String volumeTemplate = getString(R.string.volume_hint, values);
        SpannableString volumeAndCurrency = new SpannableString(volumeTemplate);
        CurrencySymbolViewPolicyWatcher.ContainsCurrency.markStringWithCurrency(volumeAndCurrency, currency);
        assetCount.setText(volumeAndCurrency);
    }

    /**
     * When showWithoutCents is true, a 0 and RoundingMode.DOWN are passed to the formatter instead
     * of the default call, so the value is cut down rather than rounded.
     */
    @Override
    public void drawCount(BigDecimal count, String currency, boolean showWithoutCents) {
        assetCount.setVisibility(count == null ? View.GONE : View.VISIBLE);
        SpannableString countString;
        if (showWithoutCents) {
            countString = new SpannableString(Formatter.format6(count, currency, currency != null, false, false, 0, true, RoundingMode.DOWN));
        } else {
            countString = new SpannableString(Formatter.format6(count, currency, currency != null, false, false, false));
        }

        CurrencySymbolViewPolicyWatcher.ContainsCurrency.markStringWithCurrency(countString, currency);
        assetCount.setText(countString);
    }

    /**
     * An empty list only hides the arrow and keeps any earlier dialog. A selection tells the
     * presenter to switch currency and then records an analytics event with the chosen id.
     */
    @Override
    public void setAmountInCurrencyList(List<CurrencyValueItemView> currencyList) {
        currencyArrow.setVisibility(currencyList.isEmpty() ? View.GONE : View.VISIBLE);

        if (currencyList.isEmpty()) {
            return;
        }

        selectCurrencyValueDialog = new SelectDialog(this, new ArrayList<>(currencyList));
        selectCurrencyValueDialog.setOnItemSelected(
                currencyValueItemView -> {
                    presenter.selectCurrency(currencyValueItemView.getId());
                    trackCurrencySelected(currencyValueItemView.getId());
                }
        );
    }

    /**
     * A null or empty list keeps the previous dialog, if any. Picking an item copies that item's
     * id string to the clipboard.
     */
    @Override
    public void setValuesForCopyDialog(List<CopyableItem> values) {
        if (values == null || values.isEmpty()) {
            return;
        }

        copyDialog = new CopyDialog(this, values);
        copyDialog.setTitle(getString(R.string.portfolio_copy_title_dialog));

        copyDialog.setOnItemSelected(itemView -> AtonTextUtils.copyToClipboard(this, itemView.getId()));
    }

    /**
     * The real header becomes INVISIBLE rather than GONE while the placeholder shows, so the
     * header's measured layout does not collapse.
     */
    @Override
    public void showHeaderPlaceHolder(boolean show) {
        portfolioAssetsHolder.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        headerPlaceholder.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the header, the profit block is removed from layout (GONE) while its placeholder is
     * shown.
     */
    @Override
    public void showProfitPlaceHolder(boolean show) {
        profitHolder.setVisibility(show ? View.GONE : View.VISIBLE);
        profitPlaceHolder.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showChartError() {
        chartView.showError();
    }

    @Override
    public void showChartLoader() {
        chartView.showLoader();
    }

    /**
     * Both lifecycle callbacks are passed on to the presenter after the superclass runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void stopRefresh() {
        refreshLayout.stopRefresh(true);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    @Override
    public void setChartPoint(int point) {
        chartView.setSelectedIndex(point);
    }

    /**
     * Sets RESULT_OK with the result's intent each time it is called; the caller that used start
     * receives the latest result when this screen finishes.
     */
    @Override
    public void updateResult(ExtendedDetailsResult result) {
        setResult(RESULT_OK, result.toIntent());
    }

    /**
     * Adds currency_code to the prepared user properties before sending the
     * TapChangeCurrencyFromDetails event.
     */
    private void trackCurrencySelected(String selected) {
        Map<String, Object> values = getMixpanelEventProducer()
                .prepareUserProperties();
        values.put("currency_code", selected);

        getMixpanelEventProducer()
                .trackMap("TapChangeCurrencyFromDetails", values);
    }

    @Override
    public void trackChartPointSelected() {
        getMixpanelEventProducer().track("TapPointFromDetails");
    }

    @Override
    protected RedBlockError getErrorView() {
        return errorView;
    }

    /**
     * Errors go through the processor created in initUI, which is given this activity, so they can
     * be added, removed by id or cleared all at once.
     */
    @Override
    public void addErrorView(ErrorViewModel errorViewModel) {
        errorViewModelProcessor.addError(errorViewModel);
    }

    @Override
    public void removeErrorById(String... id) {
        errorViewModelProcessor.removeErrorById(id);
    }

    @Override
    public void clearErrorList() {
        errorViewModelProcessor.clearErrorList();
    }

    /**
     * Each close method finishes this screen first and then opens the portfolio host, either its
     * main page or a PIN or touch check.
     */
    @Override
    public void closeToPortfolioMain() {
        finish();
        PortfolioHostActivity.start(this);
    }

    @Override
    public void closeToCheckPin() {
        finish();
        PortfolioHostActivity.startForAuthPin(this);
    }

    @Override
    public void closeToCheckTouch() {
        finish();
        PortfolioHostActivity.startForAuthTouch(this);
    }
}
