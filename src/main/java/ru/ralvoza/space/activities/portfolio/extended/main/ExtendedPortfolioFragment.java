/*
 * Renders the extended portfolio main screen: a collapsing header with the total, profit, annual
 * yield and post-type chips, currency and period radio groups, a chart, and a grouped, expandable
 * product list. The presenter drives the screen through the IExtendedPortfolioView draw and show
 * calls. User input from currency, period, chart point, account choice, list clicks and
 * pull-to-refresh goes back to the presenter. Global layout listeners wait for measured sizes
 * before they set header padding, align the account selector and fit period buttons into one row,
 * and the app bar offset listener fades the header as it collapses. Error views go to the host
 * activity only when it is a PortfolioFlowHostActivity.
 */
package ru.ralvoza.space.activities.portfolio.extended.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.appbar.AppBarLayout;
import com.lovejjfg.powerrefresh.OnRefreshListener;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.base.dialogselector.SelectDialog;
import ru.ralvoza.space.activities.base.dialogselector.ViewDialog;
import ru.ralvoza.space.activities.base.dialogselector.models.BaseDialogItem;
import ru.ralvoza.space.activities.base.moxy.MvpBaseFragmentWithToolbar;
import ru.ralvoza.space.activities.portfolio.extended.IExtendedPortfolioFragment;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsResult;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsStarterParams;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.CashDetailsActivity;
import ru.ralvoza.space.activities.portfolio.extended.details.product.ExtendedAssetDetailsActivity;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.ExtendedPortfolioGroupedAdapter;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.ExtendedPortfolioListEvents;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.BasePortfolioViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioGroupViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.views.AnimatedProfitView;
import ru.ralvoza.space.activities.portfolio.extended.main.views.CurrencyCalculationVew;
import ru.ralvoza.space.activities.portfolio.extended.main.views.PostTypeView;
import ru.ralvoza.space.activities.portfolio.extended.main.views.chart.PortfolioChartView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.AccountItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencyItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CurrencySumCalculationView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PeriodItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioChartPointView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PostTypePercentView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.ProfitView;
import ru.ralvoza.space.activities.portfolio.extended.utils.CurrencySymbolViewPolicyWatcher;
import ru.ralvoza.space.activities.portfolio.extended.utils.PortfolioViewUtils;
import ru.ralvoza.space.activities.portfolio.page.base.IToolbarFragment;
import ru.ralvoza.space.activities.portfolio.page.portfolio.PortfolioFlowHostActivity;
import ru.ralvoza.space.ui.ScrollDisableLinearLayoutManager;
import ru.ralvoza.space.ui.radiogroup.CustomRadioGroup;
import ru.ralvoza.space.ui.radiogroup.FlexBoxRadioGroupPlus;
import ru.ralvoza.space.ui.radiogroup.LinearRadioGroupPlus;
import ru.ralvoza.space.ui.radiogroup.RadioGroupCombiner;
import ru.ralvoza.space.ui.recyclerview.expandable.listeners.GroupExpandCollapseListener;
import ru.ralvoza.space.ui.recyclerview.expandable.model.interfaces.IExpandableGroup;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.Formatter;
import ru.ralvoza.space.utilities.ToolbarUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.ViewUtils;
import ru.ralvoza.space.utilities.animation.AnimationUtils;

import rx.functions.Func1;

import timber.log.Timber;

/**
 * All of the presenter's view calls land here. They touch only views bound in onCreateView, so
 * they assume the view hierarchy is still alive.
 */
public class ExtendedPortfolioFragment extends MvpBaseFragmentWithToolbar
        implements IExtendedPortfolioView, IExtendedPortfolioFragment,IToolbarFragment  {

    //GUI;
    @BindView(R.id.refresh_layout)
    PowerRefreshLayout refreshLayout;
    @BindView(R.id.inner_app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.inner_toolbar)
    Toolbar toolbar;
    @BindView(R.id.portfolio_main_header)
    ViewGroup portfolioMainHolder;
    @BindView(R.id.portfolio_total_money)
    TextView portfolioTotalMoney;
    @BindView(R.id.portfolio_total_profit_amount_holder)
    AnimatedProfitView portfolioTotalProfitAmount;
    @BindView(R.id.portfolio_total_profit_percent_holder)
    AnimatedProfitView portfolioTotalProfitPercent;

    @BindView(R.id.portfolio_post_types_holder)
    FlexboxLayout portfolioPostTypesHolder;

    @BindView(R.id.products_view)
    RecyclerView productsView;
    @BindView(R.id.chart_placeholder)
    ViewGroup chartPlaceHolder;
    @BindView(R.id.portfolio_chart_view)
    PortfolioChartView chartView;

    @BindView(R.id.toolbar_right_buttons_holder)
    ViewGroup rightButtonsHolder;

    @BindView(R.id.portfolio_selected_date)
    TextView selectedDate;

    @BindView(R.id.currency_buttons_holder)
    FlexBoxRadioGroupPlus currencyButtonsHolder;

    @BindView(R.id.period_button_holder)
    FlexBoxRadioGroupPlus periodButtonHolder;

    @BindView(R.id.periods_holder)
    ViewGroup periodHolder;
    @BindView(R.id.year_label)
    TextView yearLabel;
    @BindView(R.id.portfolio_annual_percent_holder)
    AnimatedProfitView annualValue;
    @BindView(R.id.in_currency_values_holder)
    LinearLayout inCurrencyValuesHolder;
    @BindView(R.id.details_portfolio_holder)
    ViewGroup detailsPortfolioHolder;
    @BindView(R.id.account_placeholder)
    View accountPlaceHolder;
    @BindView(R.id.portfolio_account_selector_view)
    View accountSelectView;
    @BindView(R.id.portfolio_account_number_view)
    TextView accountNumberView;
    @BindView(R.id.periods_more_button)
    LinearLayout periodsMoreButton;
    @BindView(R.id.content_fragment_holder)
    ViewGroup contentFragmentHolder;
    @BindView(R.id.account_down_arrow)
    View accountDownArrow;
    @BindView(R.id.header_fade_view)
    View fadeBackground;
    @BindView(R.id.header_placeholder)
    View headerPlaceholder;

    @BindView(R.id.asset_header_background)
    View headerBackground;
    @BindView(R.id.annual_holder)
    ViewGroup annualHolder;

    /**
     * Filled through the package-visible field by the presenter binder. updateList and
     * showPlaceholder guard against it being null before injection.
     */
    @InjectPresenter(type = PresenterType.LOCAL)
    ExtendedPortfolioPresenter presenter;
    private Unbinder unbinder;
    private SelectDialog accountSelectDialog;
    private CustomRadioGroup.OnCheckedChangeListener periodSelector;
    private ScrollDisableLinearLayoutManager layoutManager;
    private ExtendedPortfolioGroupedAdapter adapter;
    /**
     * Cleared while the account header placeholder is shown. The pull-to-refresh callback combines
     * it with the app bar expansion state.
     */
    private boolean refreshAvailable;
    /**
     * The last offset reported by the app bar listener: 0 when fully expanded, and more negative
     * as the bar collapses. Refresh gating, the list auto-scroll and goToHeader all read it.
     */
    private int appBarVerticalOffset;
    /**
     * 40dp converted to pixels. It is the gap added above the account selector height when header
     * padding is computed.
     */
    private int titleBottomPadding;
    private View root;
    /**
     * Created lazily and cached, so onDestroyView removes the same listener instance that initUI
     * registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener accountReSizer;
    private LinearRadioGroupPlus periodsSelectDialogView;
    private ViewDialog periodsSelectDialog;
    /**
     * Holds at most one waiting layout listener. drawPeriods drops the previous one so an older
     * period list is never drawn after a newer one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener pendingPeriodsDrawer;

    /**
     * The content holder's top margin as inflated. It is the base of the account selector's bottom
     * padding while the header collapses.
     */
    private int initialContentFragmentOffset ;
    /**
     * The last bottom padding applied to the account selector. Remembering it avoids setting the
     * same padding again on every offset change.
     */
    private int collapsedContentFragmentOffset ;
    /**
     * 380dp in pixels, computed once when the class loads, using the application context. It is
     * the header's minimum height while the placeholder is shown.
     */
    private static final int MIN_PLACE_HOLDER_HEIGHT = (int) Utils.convertDpToPixel(380, AtonApplication.getApp());

    /**
     * Subtracted from the header placeholder's top margin in measureHeader.
     */
    private int addedSpace = 0;

    /**
     * Set by the host. While it is null, a pull-to-refresh does nothing.
     */
    private IPortfolioMainCallback mainCallback;

    public static ExtendedPortfolioFragment getNewInstance() {
        return new ExtendedPortfolioFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initUI because every init step reads bound fields. initEvents
        // runs after initUI because the more-periods click needs the dialog that initPeriodsUI
        // creates.
        root = inflater.inflate(R.layout.fragment_extended_portfolio_main, container, false);
        unbinder = ButterKnife.bind(this, root);
        initUI();
        initEvents();
        return root;
    }

    private void initEvents() {
        periodsMoreButton.setOnClickListener(v -> {
            // The periods dialog exists only if initPeriodsUI ran with a context, so the click is
            // ignored without one.
            if (getContext() == null) {
                return;
            }
            periodsSelectDialog.show();
        });
        accountSelectView.setOnClickListener(v -> {
            showAccountSelectDialog();
        });
        // drawAvailableCurrencies and setCurrentCurrency disable this listener around programmatic
        // changes, so only user taps reach the presenter.
        currencyButtonsHolder.setOnCheckedChangeListener((group, checkedId) -> {
            presenter.setCurrencyById(checkedId);

        });
        chartView.setEvents(new PortfolioChartView.ChartEvents() {
            @Override
            public void onPointSelected(PortfolioChartPointView point) {
                presenter.selectChartPoint(point.getDate());
            }

            @Override
            public void onRetry() {
                presenter.updateChart();
            }
        });
    }

    @Override
    protected void processLeftViewBeforeAdd(View group) {
        // Left toolbar views are tinted white at 80% opacity while they sit on this header.
        // processLeftViewAfterRemove undoes both changes.
        ToolbarUtils.colorizeGroup(group,  Color.WHITE);
        ViewUtils.setAlphaForGroup(group, 0.8f);
    }

    @Override
    protected void processLeftViewAfterRemove(View group) {
        ToolbarUtils.unColorizeGroup(group);
        ViewUtils.setAlphaForGroup(group, 1f);
    }

    @Override
    protected void processRightViewBeforeAdd(View group) {
        super.processRightViewBeforeAdd(group);
        // Super runs first, then the same white tint and 80% opacity are applied as for left
        // views.
        ToolbarUtils.colorizeGroup(group, Color.WHITE);
        ViewUtils.setAlphaForGroup(group, 0.8f);
    }

    @Override
    protected void processRightViewAfterRemove(View group) {
        // Restores the default tint and full opacity after super has handled the removal.
        super.processRightViewAfterRemove(group);
        ToolbarUtils.unColorizeGroup(group);
        ViewUtils.setAlphaForGroup(group, 1f);
    }

    public void setMainCallback(IPortfolioMainCallback mainCallback) {
        this.mainCallback = mainCallback;
    }

    private void initUI() {

        // Read before anything else changes layout, so it holds the margin declared in the layout.
        initialContentFragmentOffset= ((ViewGroup.MarginLayoutParams)contentFragmentHolder.getLayoutParams()).topMargin;

        initPullToRefresh();
        initGradients(getContext());
        measureHeader(getContext());
        initPeriodsUI();
        initRecycler();
        setupTickerViews();
        // Registered here and removed in onDestroyView through the same cached instance.
        rightButtonsHolder.getViewTreeObserver().addOnGlobalLayoutListener(getAccountReSizer());
        // Attaches the currency symbol policy watcher to the total amount text view.
        CurrencySymbolViewPolicyWatcher.setupWatcher(portfolioTotalMoney);
    }

    private void setupTickerViews() {
        portfolioTotalProfitAmount.setAnimationGravity(Gravity.START);
    }

    /**
     * Global layout fires on every layout pass, so lastSize limits the work to changes in the
     * right buttons' width. Example: the width goes from 0 to 96px, so the selector's right margin
     * becomes 5dp plus 96px and the header's top padding becomes 40dp plus the selector's height.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getAccountReSizer() {
        if (accountReSizer == null) {
            accountReSizer = new ViewTreeObserver.OnGlobalLayoutListener() {
                int lastSize = -1;

                @Override
                public void onGlobalLayout() {
                    titleBottomPadding = (int) Utils.convertDpToPixel(40, getContext());
                    // Reports a width of 0 once the bound views are gone, instead of throwing.
                    int rightWidth = rightButtonsHolder == null ? 0 : rightButtonsHolder.getWidth();
                    if (rightWidth != lastSize) {
                        Timber.d("accountSelectView.height %s", accountSelectView.getMeasuredHeight());
                        Timber.d("rightButtonsHolder width %s", rightWidth);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) accountSelectView.getLayoutParams();
                        layoutParams.rightMargin = (int) Utils.convertDpToPixel(5, rightButtonsHolder.getContext()) + rightButtonsHolder.getWidth();
                        accountSelectView.setLayoutParams(layoutParams);
                        lastSize = rightWidth;
                        int contentMargin = titleBottomPadding + accountSelectView.getMeasuredHeight();
                        portfolioMainHolder.setPadding(
                                0,
                                contentMargin, 0, 0
                        );
                    }
                }
            };
        }
        return accountReSizer;
    }

    private void initPullToRefresh() {
        PortfolioViewUtils.addPullToRefreshLoader(refreshLayout);
        // The layout asks this callback before it lets a pull proceed. The answer depends on
        // whether the app bar is fully expanded and on refreshAvailable.
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> ViewUtils.isAppBarExpanded(appBarVerticalOffset) && refreshAvailable);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mainCallback != null) {
                    // Order matters: show the placeholder, cancel any load in flight, flag the
                    // update as refresh-driven, and only then ask the host to reload.
                    showPlaceholder();
                    presenter.cancelLoad();
                    presenter.onUpdateByRefresh();
                    mainCallback.reloadPortfolio();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initRecycler() {
        // Kept in a field because the insertion observer and goToHeader scroll through it
        // directly.
        layoutManager = new ScrollDisableLinearLayoutManager(getActivity());
        productsView.setLayoutManager(layoutManager);
    }

    private void initPeriodsUI() {
        if (getContext() == null) {
            return;
        }

        // The inline buttons and the dialog's vertical list share one combiner as their external
        // listener. Only the inline group carries the listener that calls the presenter.
        RadioGroupCombiner radioGroupCombiner = new RadioGroupCombiner();
        periodButtonHolder.setExternalListener(radioGroupCombiner);
        periodButtonHolder.setOnCheckedChangeListener(getOnPeriodSelectListener());
        periodsSelectDialogView = new LinearRadioGroupPlus(getContext());
        periodsSelectDialogView.setExternalListener(radioGroupCombiner);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        periodsSelectDialogView.setLayoutParams(layoutParams);
        periodsSelectDialogView.setOrientation(LinearLayout.VERTICAL);
        periodsSelectDialogView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // The dialog wraps the vertical period list in a ScrollView, so a long overflow list stays
        // reachable.
        periodsSelectDialog = new ViewDialog(getContext()) {

            @Override
            protected void initContentHolder(ViewGroup contentHolder, AlertDialog.Builder builder) {
                ScrollView scrollView = new ScrollView(contentHolder.getContext());
                LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                );
                scrollView.setLayoutParams(scrollViewParams);
                scrollView.addView(periodsSelectDialogView);
                contentHolder.addView(scrollView);
            }
        };
    }

    /**
     * Rebuilds the dialog from scratch, keeping each period's name, code, id and checked flag.
     */
    private void updatePeriodsMoreMenu(List<PeriodItemView> periods) {
        if (getContext() == null) {
            return;
        }
        periodsSelectDialogView.removeAllViews();
        for (PeriodItemView period : periods) {
            View newMoreButton = PortfolioViewUtils.createPeriodMenuButton(
                    getContext(),
                    period.getPeriodName(),
                    period.getPeriodCode(),
                    period.getId(),
                    period.isChecked()
            );
            periodsSelectDialogView.addView(newMoreButton);
        }
    }

    /**
     * Sets two listeners. The layout listener recomputes the header padding and the placeholder
     * margin whenever the selector's height changes. The offset listener fades the header while it
     * collapses.
     */
    private void measureHeader(Context context) {
        titleBottomPadding = (int) Utils.convertDpToPixel(40, context);

        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int placeHolderTopMargin = 0;
            int contentHolderTopMargin = 0;

            @Override
            public void onGlobalLayout() {

                // View fields become null after unbinding, and layout passes can still arrive
                // then.
                if (accountSelectView == null) return;

                // Example at 3x density: 40dp is 120px, the selector is 90px and addedSpace is 0.
                // With 20dp (60px) added, the placeholder margin is 270 and the content padding is
                // 210.
                int placeHolderTopMarginPending = (int) (
                        (titleBottomPadding + accountSelectView.getMeasuredHeight()) - addedSpace

                                + Utils.convertDpToPixel(20, getContext())

                );

                int contentHolderTopMarginPending = titleBottomPadding + accountSelectView.getMeasuredHeight();

                // Applies new values only when either one differs, which avoids triggering extra
                // layout passes.
                if (placeHolderTopMargin != placeHolderTopMarginPending || contentHolderTopMargin != contentHolderTopMarginPending) {

                    placeHolderTopMargin = placeHolderTopMarginPending;
                    contentHolderTopMargin = contentHolderTopMarginPending;
                    Timber.d("accountSelectView.height %s", accountSelectView.getMeasuredHeight());

                    portfolioMainHolder.setPadding(
                            0,
                            contentHolderTopMargin,
                            0,
                            0
                    );

                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headerPlaceholder.getLayoutParams();
                    layoutParams.topMargin = placeHolderTopMargin;
                    headerPlaceholder.setLayoutParams(layoutParams);
                    if (accountSelectView.getMeasuredHeight() > 0) {
                        toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        // Example: an app bar of 600px with a 150px toolbar gives a maximum of 450. An offset of
        // -225 leaves position 225 and alpha 0.5, so the fade view is half opaque and the header
        // groups are half visible.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Ignores repeated offsets so the fades and padding are not recomputed.
            if (verticalOffset == appBarVerticalOffset) {
                return;
            }
            float maxVerticalVisibleOffset = appBarLayout.getMeasuredHeight()
                    - toolbar.getMeasuredHeight();
            appBarVerticalOffset = verticalOffset;
            float currentPosition = maxVerticalVisibleOffset;
            Timber.d("maxOffset " + maxVerticalVisibleOffset);
            currentPosition += verticalOffset;
            Timber.d("currentOffsetPosition " + currentPosition);
            if (currentPosition >= 0) {
                float alpha = currentPosition / maxVerticalVisibleOffset;
                Timber.d("alpha " + alpha);
                fadeBackground.setAlpha(1-alpha);
                ViewUtils.setAlphaForGroup(portfolioMainHolder, alpha);
                ViewUtils.setAlphaForGroup(headerPlaceholder, alpha);
                // The bottom padding shrinks from the initial offset plus the full account number
                // height (expanded) down to the bare initial offset (alpha 0).
                int contentMargin = Math.abs(initialContentFragmentOffset + (int)(accountNumberView.getMeasuredHeight() * alpha));
                if(contentMargin!= collapsedContentFragmentOffset) {
                    collapsedContentFragmentOffset = contentMargin;
                    accountSelectView.setPadding(
                            0, 0, 0,
                            contentMargin
                    );
                    Timber.d("content margin %s", contentMargin);
                }
            } else {
                fadeBackground.setAlpha(1);
                ViewUtils.setAlphaForGroup(portfolioMainHolder, 0);
                ViewUtils.setAlphaForGroup(headerPlaceholder, 0);
                accountSelectView.setPadding(
                        0, 0, 0,
                        0
                );
            }
        });
    }

    private void initGradients(Context context) {
        headerBackground.setBackground(PortfolioViewUtils.initHeaderGradient(context));
        fadeBackground.setBackground(PortfolioViewUtils.initHeaderFadeGradient(context));
    }

    /**
     * Cached so the same instance is reused. Closing the dialog first means a choice made inside
     * it dismisses it before the presenter reacts.
     */
    private CustomRadioGroup.OnCheckedChangeListener getOnPeriodSelectListener() {
        if (periodSelector == null) {
            periodSelector = (radioGroup, checkedId) -> {
                periodsSelectDialog.cancel();
                presenter.selectPeriodById(checkedId);
                getMixpanelEventProducer().track("TapChangePeriod");
            };
        }
        return periodSelector;
    }

    @Override
    public void setHeaderMode(HeaderMode headerMode) {
        // CHART shows the details block. CURRENCY_CALCULATIONS swaps it for the selected date and
        // the per-currency sums.
        switch (headerMode) {
            case CHART:
                selectedDate.setVisibility(View.GONE);
                inCurrencyValuesHolder.setVisibility(View.GONE);
                detailsPortfolioHolder.setVisibility(View.VISIBLE);
                break;
            case CURRENCY_CALCULATIONS:
                selectedDate.setVisibility(View.VISIBLE);
                inCurrencyValuesHolder.setVisibility(View.VISIBLE);
                detailsPortfolioHolder.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void drawCurrentAccountNumber(String currentAccountNumber) {
        accountNumberView.setText(currentAccountNumber);
    }

    @Override
    public void drawAvailableCurrencies(List<CurrencyItemView> availableCurrencies) {
        if (getContext() == null) {
            return;
        }
        // Adding a button that is already checked would otherwise fire setCurrencyById during the
        // rebuild.
        currencyButtonsHolder.disableListener();
        currencyButtonsHolder.removeAllViews();
        for (CurrencyItemView currency : availableCurrencies) {
            View currencyButton = PortfolioViewUtils.createCurrencyButton(
                    getContext(),
                    currency.getCurrencySymbol(),
                    currency.getCurrencyCode(),
                    currency.getId(),
                    currency.isChecked()
            );
            currencyButtonsHolder.addView(currencyButton);
        }
        currencyButtonsHolder.enableListener();
    }

    @Override
    public void drawSumCalculationsInCurrency(List<CurrencySumCalculationView> calculations) {
        if (getContext() == null) {
            return;
        }
        inCurrencyValuesHolder.removeAllViews();
        for (CurrencySumCalculationView calculation : calculations) {
            // An entry is skipped only when both its sum and its profit are null. An entry with
            // just one of them is still drawn.
            if (calculation.getSum() == null && calculation.getProfit() == null) {
                continue;
            }
            CurrencyCalculationVew view = new CurrencyCalculationVew(getContext());
            view.drawValue(calculation);
            inCurrencyValuesHolder.addView(view);
        }
    }

    @Override
    public void drawChart(List<PortfolioChartPointView> points, Date pointToSelect) {
        // The chart view receives null as its second argument. setChartPoint sets the selected
        // index on its own.
        chartView.showChartPoints(points, null);
    }

    @Override
    public void setChartPoint(int selectedIndex) {
        chartView.setSelectedIndex(selectedIndex);
    }

    @Override
    public void drawCurrentDate(Date currentDate) {
        // A null date leaves the previously shown text unchanged.
        if (currentDate == null) {
            return;
        }
        selectedDate.setText(getString(R.string.portfolio_selected_date, DateFormatUtils.formatDD_MM_YY_POINT(currentDate)));
    }

    @Override
    public void drawProductsList(List<BasePortfolioViewItem> products, String selectedCurrency) {
        setToAdapter(products, selectedCurrency);
    }

    @Override
    public void setProductsSelectedCurrency(String currencyCode) {
        // Does nothing until the first drawProductsList has created the adapter. After that it
        // rebinds every row so they show the new currency.
        if (adapter == null) {
            return;
        }
        adapter.setSelectedCurrency(currencyCode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void drawAnnualProfit(BigDecimal value) {
        // INVISIBLE rather than GONE keeps the annual block's space, so the header does not shift
        // when no value is available.
        annualHolder.setVisibility(value == null ? View.INVISIBLE : View.VISIBLE);
        if (value != null) {
            annualValue.setValue(value, "%", true);
        }
    }

    @Override
    public void drawProfit(ProfitView profit) {
        // A missing amount or percent resets that part on its own, so a partial profit still shows
        // the known half.
        if (profit.getProfitAmount() != null) {
            portfolioTotalProfitAmount.setValue(profit.getProfitAmount(), profit.getCurrencySymbol(), false);
        } else {
            portfolioTotalProfitAmount.resetValue();
        }
        if (profit.getProfitPercent() != null) {
            portfolioTotalProfitPercent.setValue(profit.getProfitPercent(), "%", true);
        } else {
            portfolioTotalProfitPercent.resetValue();
        }
    }

    @Override
    public void drawTotalAmount(BigDecimal moneyLeft, String currencyCode) {
        // Formats the total together with its currency code through the shared formatter.
        portfolioTotalMoney.setText(Formatter.format6(moneyLeft, currencyCode, true, false, false, false));
    }

    @Override
    public void drawPortfolioPostTypes(List<PostTypePercentView> postTypes) {
        if (getContext() == null) {
            return;
        }
        for (PostTypePercentView postTypeToDraw : postTypes) {
            //check if already drawn
            PostTypeView drawn = (PostTypeView) portfolioPostTypesHolder.findViewWithTag(postTypeToDraw.getName());
            if (drawn == null) {
                drawn = new PostTypeView(getContext());
                drawn.setTag(postTypeToDraw.getName());
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                );
                // A 2dp margin on every side spaces the chips inside the flex layout.
                int spaceSize =(int) Utils.convertDpToPixel(2, getContext());
                lp.setMargins(
                        spaceSize,  spaceSize,  spaceSize,  spaceSize
                );
                portfolioPostTypesHolder.addView(drawn, lp);
            }
            drawn.drawPostTypeView(postTypeToDraw);
        }
    }

    @Override
    public void drawPeriods(List<PeriodItemView> periods) {
        if (getContext() == null) {
            return;
        }
        // Clearing here also detaches the more button if an earlier draw had placed it in this
        // group.
        periodButtonHolder.removeAllViews();
        if (pendingPeriodsDrawer != null) {
            periodButtonHolder.getViewTreeObserver().removeOnGlobalLayoutListener(pendingPeriodsDrawer);
            pendingPeriodsDrawer = null;
        }
        // Deciding how many buttons fit needs both widths. A width of 0 means layout has not
        // happened yet, so drawing waits for a layout pass where both are positive.
        if (periodButtonHolder.getMeasuredWidth() > 0 && periodsMoreButton.getMeasuredWidth() > 0) {
            drawPeriodsInternal(periods);
        } else {
            pendingPeriodsDrawer = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (periodButtonHolder.getMeasuredWidth() > 0 && periodsMoreButton.getMeasuredWidth() > 0) {
                        periodButtonHolder.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        pendingPeriodsDrawer = null;
                        drawPeriodsInternal(periods);
                    }
                }
            };
            periodButtonHolder.getViewTreeObserver().addOnGlobalLayoutListener(pendingPeriodsDrawer);
            // Forces a layout pass so the deferred drawer actually runs.
            periodHolder.requestLayout();
        }
    }

    @Override
    public void setPeriodSelectorEnabled(boolean enabled) {
        // INVISIBLE keeps the period row's height, so hiding it does not move the content below.
        periodHolder.setVisibility(enabled
                ? View.VISIBLE
                : View.INVISIBLE);
    }

    @Override
    public void setAccountsList(List<AccountItemView> accountsList) {
        if (getContext() == null) {
            return;
        }
        // With zero or one account the selector is disabled and its arrow hidden. No dialog is
        // built in that case.
        if (accountsList.size() <= 1) {
            accountSelectView.setEnabled(false);
            accountDownArrow.setVisibility(View.GONE);
            return;
        }
        accountSelectView.setEnabled(true);
        accountDownArrow.setVisibility(View.VISIBLE);
        // The copy is needed because SelectDialog takes a list of BaseDialogItem.
        ArrayList<BaseDialogItem> converted = new ArrayList<>(accountsList);
        accountSelectDialog = new SelectDialog(getContext(), converted);
        accountSelectDialog.setTitle(getString(R.string.select_account_dialog_title));
        accountSelectDialog.setOnItemSelected(model -> {
            // The dialog is closed before the presenter gets the chosen account id.
            accountSelectDialog.cancel();
            presenter.onAccountSelected(model.getId());
        });
    }

    @Override
    public void showAccountPlaceHolder(boolean show) {
        // Each change animates over 500ms. The placeholder and the selector with its toolbar
        // buttons are shown in turn, never together.
        AnimationUtils.setVisibleWithAnimate(accountPlaceHolder, show ? View.VISIBLE : View.GONE, 500);
        AnimationUtils.setVisibleWithAnimate(rightButtonsHolder, show ? View.GONE : View.VISIBLE, 500);
        AnimationUtils.setVisibleWithAnimate(accountSelectView, show ? View.GONE : View.VISIBLE, 500);
    }

    @Override
    public void showAccountHeaderPlaceHolder(boolean show) {
        // Pull-to-refresh is gated off while the placeholder is up. The 380dp minimum height keeps
        // the header tall enough to hold the placeholder.
        this.refreshAvailable = !show;
        portfolioMainHolder.setMinimumHeight(show ? MIN_PLACE_HOLDER_HEIGHT : 0);


        AnimationUtils.setVisibleWithAnimate(portfolioMainHolder, show ? View.INVISIBLE : View.VISIBLE, 500);
        AnimationUtils.setVisibleWithAnimate(headerPlaceholder, !show ? View.GONE : View.VISIBLE, 500);
    }

    @Override
    public void stopRefresh() {
        // The boolean passed to stopRefresh is true.
        refreshLayout.stopRefresh(true);
    }

    @Override
    public void showProductDetails(ExtendedDetailsStarterParams params) {

        ExtendedAssetDetailsActivity.start(getActivity(), params);
    }

    @Override
    public void showMoneyDetails(ExtendedDetailsStarterParams params) {
        CashDetailsActivity.start(getActivity(), params);
        getMixpanelEventProducer().track("ShowMoneyDetails");
    }

    @Override
    public void setCurrentCurrency(int currencyId) {
        // Checking programmatically with the listener disabled keeps the presenter from receiving
        // its own currency change back.
        currencyButtonsHolder.disableListener();
        currencyButtonsHolder.check(currencyId);
        currencyButtonsHolder.enableListener();
    }

    @Override
    public void showChartError() {
        chartView.showError();
    }

    @Override
    public void showChartLoader() {
        chartView.showLoader();
    }

    @Override
    public void showChartPlaceholder() {
        chartView.showLoaderPlaceholder();
    }

    private void showAccountSelectDialog() {
        // The dialog is built only by setAccountsList when there are two or more accounts, so
        // earlier taps are ignored.
        if (accountSelectDialog == null) {
            return;
        }
        accountSelectDialog.show();
    }

    /**
     * Fills the row greedily, reserving room for the more button whenever periods remain. Example:
     * a 1000px holder, a 150px more button, 30px spacing and five 200px buttons. Widths left are
     * 770, 540 and 310, then the fourth button needs 200 but only 160 is free, so 3 are added. 310
     * is at most a third of 1000, so the row switches to space-between, and the last two periods
     * go into the dialog.
     */
    private void drawPeriodsInternal(List<PeriodItemView> periods) {
        periodButtonHolder.disableListener();
        // A view can have only one parent, so the more button is detached from its inflated place
        // before it may be appended to the button group.
        periodHolder.removeView(periodsMoreButton);
        // flex start
        periodButtonHolder.setJustifyContent(JustifyContent.FLEX_START);
        int moreViewSize = periodsMoreButton.getMeasuredWidth();
        Timber.d("moreViewSize %s", moreViewSize);
        int width = periodHolder.getMeasuredWidth();
        Timber.d("holderWidth %s", width);
        int spaceSize = (int) Utils.convertDpToPixel(10, getContext());
        int currentWidth = width;
        int added = 0;
        for (PeriodItemView periodView : periods) {
            View newButton = PortfolioViewUtils.createPeriodButton(
                    getContext(),
                    periodView.getPeriodName(),
                    periodView.getPeriodCode(),
                    periodView.getId(),
                    periodView.isChecked()
            );
            // Measuring with unspecified specs yields the button's natural width, before it is
            // attached anywhere.
            newButton.measure(0, 0);
            newButton.requestLayout();
            int buttonWidth = newButton.getMeasuredWidth();
            // The last period reserves no space for the more button, because nothing would
            // overflow after it.
            boolean addMore = (added + 1) < periods.size();
            if (buttonWidth <= (currentWidth - (addMore ? moreViewSize : 0))) {
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                );
                // Right padding acts as the gap between buttons. The last button gets none.
                newButton.setPadding(
                        0,
                        0,
                        addMore ? spaceSize : 0,
                        0
                );

                periodButtonHolder.addView(newButton, lp);
                currentWidth = currentWidth - (buttonWidth + spaceSize);
                added++;
            } else {
                break;
            }
        }
        // When a third or less of the width is left, the buttons are spread across the row instead
        // of packed to the start.
        if (currentWidth <= periodHolder.getMeasuredWidth() / 3) {
            // space between
            periodButtonHolder.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        }
        if (added < periods.size()) {
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
            );

            periodButtonHolder.addView(periodsMoreButton, lp);
            // The dialog gets only the periods that did not fit, in their original order.
            updatePeriodsMoreMenu(periods.subList(added, periods.size()));
        }
        // Re-enabled only after the checked buttons are in place, so rebuilding fires no period
        // selection.
        periodButtonHolder.enableListener();
    }

    private void setToAdapter(List<BasePortfolioViewItem> assets, String currency) {
        // The adapter is created once with its click, group-state and insertion listeners. Later
        // calls only swap its items.
        if (adapter == null) {

            adapter = new ExtendedPortfolioGroupedAdapter(assets);
            adapter.setSelectedCurrency(currency);
            adapter.setEvents(initListEvents());
            adapter.setOnGroupExpandCollapseListener(initGroupStateListener());
            adapter.registerAdapterDataObserver(initListChangeListener());
        } else {
            adapter.setItems(assets);
        }
        // Attached on the first call. After that a full data change notification refreshes the
        // list.
        if (productsView.getAdapter() == null) {
            productsView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * When rows are inserted below the last fully visible row, such as an expanded group, the list
     * brings them into view. If the app bar is not yet collapsed it is first collapsed by about
     * 120dp and then the list jumps to the first inserted row. Otherwise the list smooth-scrolls
     * there.
     */
    private RecyclerView.AdapterDataObserver initListChangeListener() {
        return new RecyclerView.AdapterDataObserver() {
            private int itemOffset = (int) Utils.convertDpToPixel(120, AtonApplication.getApp());

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Posted so the visibility checks run after the insertion has been laid out.
                productsView.post(() -> {
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    int lastVisibleItemFixed = layoutManager.findLastCompletelyVisibleItemPositionFix();
                    if (positionStart > lastVisibleItemFixed) {
                        Timber.d("findLastCompletelyVisibleItemPosition %s", lastVisibleItem);
                        Timber.d("findLastCompletelyVisibleItemPositionFix %s", lastVisibleItemFixed);
                        if (!ViewUtils.isAppBarCollapsed(appBarVerticalOffset, appBarLayout)) {
                            appBarLayout.post(() -> {
                                ViewUtils.collapseToolbarLayout(appBarVerticalOffset, appBarLayout, (appBarVerticalOffset - itemOffset), () -> {
                                    Timber.d("scrollHead end");
                                    layoutManager.scrollToPosition(positionStart);
                                });
                            });
                        } else {
                            productsView.post(() -> layoutManager.smoothScrollToPosition(productsView, null, positionStart));
                        }
                    }
                });
            }
        };
    }

    @Override
    public void goToHeader() {
        // Always scrolls the list back to the top. The app bar is animated only when it is caught
        // partway through collapsing, by its current offset.
        productsView.post(() -> layoutManager.smoothScrollToPosition(productsView, null, 0));
        if (ViewUtils.isAppBarInProcessCollapsed(appBarVerticalOffset)) {
            int offset = Math.abs(appBarVerticalOffset);
            appBarLayout.post(() -> ViewUtils.collapseToolbarLayout(appBarVerticalOffset, appBarLayout, offset, () -> {
            }));
        }
    }

    private ExtendedPortfolioListEvents initListEvents() {
        return new ExtendedPortfolioListEvents() {
            @Override
            public void onMoneyHolderClick() {
                presenter.openMoneyDetails();
            }

            @Override
            public void onProductClick(String ticker, String isin) {
                // The presenter opens the details first, then the tap is recorded with whichever
                // identifiers are present.
                presenter.openProductDetails(ticker, isin);
                trackProductDetailsOpen(ticker, isin);
            }

            @Override
            public void onTitleClick(String id) {
                presenter.onTitleClick(id);
            }
        };
    }

    private GroupExpandCollapseListener initGroupStateListener() {
        return new GroupExpandCollapseListener() {
            @Override
            public void onGroupExpanded(IExpandableGroup group, int position) {
                // Only portfolio groups are handled. Their expanded state is stored in the
                // presenter by id, so a later redraw can restore it.
                if (group instanceof PortfolioGroupViewItem) {
                    PortfolioGroupViewItem item = (PortfolioGroupViewItem) group;
                    presenter.setCategoryState(item.getId(), true);
                    trackProductGroupChanged(item.getAssetType(), item.getPosType(), true);
                }
            }

            @Override
            public void onGroupCollapsed(IExpandableGroup group, int position) {
                if (group instanceof PortfolioGroupViewItem) {
                    PortfolioGroupViewItem item = (PortfolioGroupViewItem) group;
                    presenter.setCategoryState(item.getId(), false);
                    trackProductGroupChanged(item.getAssetType(), item.getPosType(), false);
                }
            }
        };
    }

    /**
     * Safe to call before injection. The flag is passed through to the account load.
     */
    public void updateList(boolean forceRefresh) {
        if (presenter != null) {
            presenter.loadAccounts(forceRefresh);
        }
    }

    public void showPlaceholder() {
        if (presenter != null) {
            presenter.showFullPlaceHolder();
        }
    }

    @Override
    public void onDestroyView() {
        // The resizer reads bound views, so it is removed before unbinding clears them. Unbinding
        // comes after super.
        rightButtonsHolder.getViewTreeObserver().removeOnGlobalLayoutListener(getAccountReSizer());
        super.onDestroyView();
        unbinder.unbind();
    }

    public void applyChangesToPortfolio(ExtendedDetailsResult result, boolean isInList) {
        // Changes from the details screen are applied only when the item belongs to the current
        // list.
        if (isInList) {
            presenter.applyChanges(result);
        }
    }

    @Override
    public void trackCurrencySelected(String currencyCode) {
        // Each event starts from the prepared user properties and adds its own fields.
        Map<String, Object> data = getMixpanelEventProducer().prepareUserProperties();
        data.put("currency_code", currencyCode);
        getMixpanelEventProducer().trackMap("TapChangeCurrencyFromMain", data);
    }

    @Override
    public void trackChartPointSelected() {
        getMixpanelEventProducer().track("TapPointFromMain");
    }

    private void trackProductDetailsOpen(String ticker, String isin) {
        Map<String, Object> data = getMixpanelEventProducer().prepareUserProperties();
        // Empty or null identifiers are left out of the event instead of being sent blank.
        if (!TextUtils.isEmpty(ticker)) {
            data.put("ticker", ticker);
        }
        if (!TextUtils.isEmpty(isin)) {
            data.put("isin", isin);
        }
        getMixpanelEventProducer().trackMap("ShowNewPortfolioAssetDetails", data);
    }

    private void trackProductGroupChanged(String assetType, String posType, boolean newState) {
        Map<String, Object> data = getMixpanelEventProducer().prepareUserProperties();
        data.put("asset_type", assetType);
        data.put("pos_type", posType);
        // The new state is recorded as expand or collapse.
        data.put("group_action", newState ? "expand" : "collapse");
        getMixpanelEventProducer().trackMap("TapAssetGroup", data);
    }

    @Override
    public void addErrorView(ErrorViewModel errorModel) {
        if (getActivity()==null){
            return;
        }

        // Errors are forwarded only to a PortfolioFlowHostActivity host. Any other host, or no
        // activity at all, means the call is dropped.
        if (getActivity() instanceof PortfolioFlowHostActivity) {
            ((PortfolioFlowHostActivity) getActivity()).addErrorView(errorModel);
        }
    }

    @Override
    public void clearErrorList() {
        if (getActivity()==null){
            return;
        }

        // Clears the error list on a PortfolioFlowHostActivity host only.
        if (getActivity() instanceof PortfolioFlowHostActivity) {
            ((PortfolioFlowHostActivity) getActivity()).clearErrorList();
        }
    }

    @Override
    public void removeErrorView(Func1<ErrorViewModel, Boolean> filterFunc) {
        if (getActivity()==null){
            return;
        }

        // The filter decides which errors the host removes. Non-flow hosts ignore the call.
        if (getActivity() instanceof PortfolioFlowHostActivity) {
            ((PortfolioFlowHostActivity) getActivity()).removeErrorView(filterFunc);
        }
    }
}
