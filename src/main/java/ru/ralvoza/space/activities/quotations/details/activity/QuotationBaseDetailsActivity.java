/*
 * Abstract activity behind a quotation details screen. It has a collapsing header with an equity
 * chart, a row of period buttons, a two-page pager (details and publications) and a bottom panel
 * that shows either a buy button or the user's portfolio position. The presenter from
 * getQuotationPresenter drives it by calling the view methods here: drawNewPeriods, drawNewChart,
 * the placeholder toggles and the error hooks. User taps go back to that presenter. Subclasses
 * supply the content layout, the details fragment, the presenter and the profit rendering, and
 * initUI must run before anything reads the bound views.
 */
package ru.ralvoza.space.activities.quotations.details.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lovejjfg.powerrefresh.OnRefreshListener;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import java.math.BigDecimal;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.TabBarPagerAdapter;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModelProcessor;
import ru.ralvoza.space.activities.base.dialogselector.ViewDialog;
import ru.ralvoza.space.activities.base.moxy.MvpBasePublicationListActivityNoBottomPanel;
import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsStarterParams;
import ru.ralvoza.space.activities.portfolio.extended.details.product.ExtendedAssetDetailsActivity;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PeriodItemView;
import ru.ralvoza.space.activities.portfolio.extended.utils.PortfolioViewUtils;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.activities.quotations.catalog.QuotationsCatalogActivity;
import ru.ralvoza.space.activities.quotations.details.chartView.BaseQuotationChartView;
import ru.ralvoza.space.activities.quotations.details.chartView.EquityChartView;
import ru.ralvoza.space.activities.quotations.details.fragment.QuotationDetailsPageFragment;
import ru.ralvoza.space.activities.quotations.details.fragment.publication.QuotationPublicationFragment;
import ru.ralvoza.space.activities.quotations.details.presenter.IQuotationBaseDetailsPresenter;
import ru.ralvoza.space.activities.quotations.details.view.IBaseQuotationDetailsView;
import ru.ralvoza.space.activities.quotations.details.viewdata.BaseChartPointView;
import ru.ralvoza.space.activities.quotations.details.viewdata.EquityChartPointView;
import ru.ralvoza.space.activities.showcase.PurchaseResultActivity;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.ui.CustomCheckableImageView;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.ui.SwipeDisableViewPager;
import ru.ralvoza.space.ui.radiogroup.CustomRadioGroup;
import ru.ralvoza.space.ui.radiogroup.FlexBoxRadioGroupPlus;
import ru.ralvoza.space.ui.radiogroup.LinearRadioGroupPlus;
import ru.ralvoza.space.ui.radiogroup.RadioGroupCombiner;
import ru.ralvoza.space.utilities.Formatter;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.ViewUtils;

import rx.functions.Action0;

import timber.log.Timber;

public abstract class QuotationBaseDetailsActivity extends MvpBasePublicationListActivityNoBottomPanel
        implements IBaseQuotationDetailsView, TabLayout.OnTabSelectedListener {
    private static final int PLACEHOLDER_ADDITIONAL_MARGIN = 20;
    /**
     * Bundle keys filled by prepareBundle; onCreate reads QUOTATION_KEY back into currentKey.
     */
    protected static final String QUOTATION_KEY = "QUOTATION_KEY";
    protected static final String QUOTATION_WIDGET_ID = "QUOTATION_WIDGET_ID";
    @BindView(R.id.bottom_panel)
    ViewGroup bottomBlock;
    @BindView(R.id.system_toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.issuer_header_image)
    ImageView backgroundHeaderImage;
    @BindView(R.id.label_profit_sum)
    TextView labelProfitSum;
    @BindView(R.id.label_profit_percent)
    TextView labelProfitPercent;
    @BindView(R.id.label_issuer_short_name)
    TextView labelPortfolioSum;
    @BindView(R.id.label_issuer_profit_sum)
    TextView labelPortfolioProfitSum;
    @BindView(R.id.label_issuer_profit_percent)
    TextView labelPortfolioProfitPercent;
    @BindView(R.id.label_issuer_date)
    TextView labelPortfolioDate;
    @BindView(R.id.refresh_layout)
    PowerRefreshLayout refreshLayout;
    @BindView(R.id.title_text)
    CustomFontTextView quotationTitle;
    @BindView(R.id.issuer_subtitle)
    TextView quotationSubtitle;
    @BindView(R.id.issuer_sum)
    TextView quotationSum;
    @BindView(R.id.detail_tabs)
    TabLayout detailsTabs;
    @BindView(R.id.profit_holder)
    ViewGroup profitHolder;
    @BindView(R.id.portfolio_block)
    ViewGroup portfolioBlock;
    @BindView(R.id.issuer_header)
    ViewGroup issuerHolder;
    @BindView(R.id.btn_buy)
    View buttonBuy;
    @BindView(R.id.period_button_holder)
    FlexBoxRadioGroupPlus periodButtonHolder;
    @BindView(R.id.details_pager)
    SwipeDisableViewPager viewPager;
    @BindView(R.id.all_time_profit_title)
    TextView allTimeProfitTitle;
    @BindView(R.id.image_navigation_button)
    ImageView imageNavigationButton;
    @BindView(R.id.error_view)
    RedBlockError errorView;
    @BindView(R.id.image_favorite_button)
    CustomCheckableImageView favoriteButton;
    @BindView(R.id.profit_title_bond)
    TextView labelYieldTitle;
    @BindView(R.id.detail_tabs_holder)
    ViewGroup tabsHolder;
    @BindView(R.id.periods_more_button)
    LinearLayout periodsMoreButton;
    @BindView(R.id.button_buy_block)
    ViewGroup buyButtonBlock;
    @BindView(R.id.bottom_placeholder)
    View bottomPlaceholder;
    @BindView(R.id.top_placeholder)
    View topPlaceholder;
    @BindView(R.id.top_equity_placeholder)
    View topEquityPlaceholder;
    @BindView(R.id.equity_periods_placeholder)
    View equityPeriodsPlaceholder;
    @BindView(R.id.view_placeholder_period1)
    View placeholderPeriodOval1;
    @BindView(R.id.view_placeholder_period3)
    View placeholderPeriodOval3;
    //VIEW FROM LAYOUT
    @BindView(R.id.periods_holder)
    ViewGroup periodHolder;
    /**
     * Header chart; handleVerticalOffsetChanged fades it with the other header views as the app
     * bar collapses.
     */
    @BindView(R.id.quotation_portfolio_chart_view)
    EquityChartView chartViewNew;
    /**
     * Dialog listing the periods that do not fit in the button row. It is built in
     * initEquityPeriodsUI and opened by periodsMoreButton.
     */
    private ViewDialog periodsSelectDialog;
    /**
     * Vertical radio group shown inside periodsSelectDialog; updatePeriodsMoreMenu refills it on
     * every period redraw.
     */
    private LinearRadioGroupPlus periodsSelectDialogView;
    /**
     * Last offset reported by the AppBarLayout: 0 when fully expanded, negative while collapsing.
     * The pull-to-refresh callback reads it.
     */
    protected int appBarVerticalOffset;
    protected QuotationPublicationFragment publicationsFragment;
    private TabBarPagerAdapter pagerAdapter;
    /**
     * False while placeholders are shown and true after hidePlaceHolders; combined with the app
     * bar state in the refresh scroll callback.
     */
    protected boolean refreshAvailable;
    protected QuotationDetailsPageFragment detailsPageFragment;
    private ErrorViewModelProcessor errorViewModelProcessor;
    /**
     * Subtracted in calculateHeaderOffset; this class never changes it from 0.
     */
    private int addedSpace = 0;
    /**
     * 5dp in pixels, set in measureHeader, kept between the title and the issuer header.
     */
    private int titleBottomPadding;
    private String currentKey;
    /**
     * Created lazily and cached by getOnPeriodSelectListener.
     */
    private CustomRadioGroup.OnCheckedChangeListener periodSelector;

    /**
     * Returns a new Bundle on each call, holding the quotation key and widget id under this
     * class's keys.
     */
    protected static Bundle prepareBundle(String quotationKey, int widgetId) {
        Bundle b = new Bundle();
        b.putString(QUOTATION_KEY, quotationKey);
        b.putInt(QUOTATION_WIDGET_ID, widgetId);
        return b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated from saved state, the screen is not rebuilt: it finishes
        // and goes back to the catalog. The return skips initUI, so no views are bound in that
        // case.
        if (savedInstanceState != null) {
            finish();
            QuotationsCatalogActivity.openFromStack(this);
            return;
        }
        initUI();
        // Read after initUI; getBundle comes from the base class.
        currentKey = getBundle().getString(QUOTATION_KEY);
    }

    /**
     * Fitting buttons needs the real widths of the row and the "more" button, so drawing waits for
     * layout when either is still 0. The listener removes itself after the first pass where both
     * widths are positive, so each waiting call draws once. Every call made before measuring adds
     * its own listener.
     */
    @Override
    public void drawNewPeriods(final List<PeriodItemView> transformPeriods) {
        periodHolder.setVisibility(View.VISIBLE);
        periodButtonHolder.removeAllViews();
        if (periodButtonHolder.getMeasuredWidth() > 0
                && periodsMoreButton.getMeasuredWidth() > 0) {
            drawPeriodsInternal(transformPeriods);
        } else {
            periodButtonHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (periodButtonHolder.getMeasuredWidth() > 0
                            && periodsMoreButton.getMeasuredWidth() > 0) {
                        periodButtonHolder.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        drawPeriodsInternal(transformPeriods);
                    }
                }
            });
            // Forces a layout pass so the waiting listener gets a chance to run.
            periodHolder.requestLayout();
        }
    }

    /**
     * Greedy fit: buttons are added in list order until one no longer fits, and all later periods
     * go to the dialog, even ones that would be narrower. Example with 10px padding: holder 300,
     * more button 60, four buttons of 80. The first needs 80 ≤ 240, leaving 210. The second needs
     * 80 ≤ 150, leaving 120. The third fails 80 ≤ 60, so two buttons stay in the row and two go to
     * the dialog.
     */
    private void drawPeriodsInternal(List<PeriodItemView> periods) {
        periodHolder.setVisibility(View.VISIBLE);
        // The listener is off while checked buttons are added, so rebuilding does not report a
        // period selection to the presenter.
        periodButtonHolder.disableListener();
        // Detaches the more button from its layout parent; addView at the end would throw if the
        // view still had a parent.
        periodHolder.removeView(periodsMoreButton);
        periodButtonHolder.setJustifyContent(JustifyContent.FLEX_START);
        int moreViewSize = periodsMoreButton.getMeasuredWidth();
        Timber.d("moreViewSize %s", moreViewSize);
        int holderWidth = periodHolder.getMeasuredWidth();
        Timber.d("holderWidth %s", holderWidth);
        int addedViews = 0;
        for (PeriodItemView p : periods) {
            View v = PortfolioViewUtils
                    .createPeriodButton(this, p.getPeriodName(), p.getPeriodCode(), p.getId(),
                            p.isChecked());

            // A spec of 0 is UNSPECIFIED, so the measured width is the button's natural width
            // before it is attached.
            v.measure(0, 0);
            v.requestLayout();

            int size = v.getMeasuredWidth();
            // Room for the more button is reserved only while periods remain after this one; the
            // last button may use the whole remaining width.
            if (size > holderWidth - ((addedViews + 1 < periods.size()) ? moreViewSize : 0)) {
                break;
            }
            int padding = (int) Utils.convertDpToPixel(10, this);
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Right padding only separates buttons, so the last period gets none.
            v.setPadding(0, 0, (addedViews + 1 < periods.size()) ? padding : 0, 0);
            periodButtonHolder.addView(v, lp);
            // Padding is subtracted even when it was not applied to the last button, which only
            // matters for the justify check below.
            holderWidth -= size + padding;
            addedViews += 1;
        }

        // If at most a third of the width is left, the buttons are spread across the row;
        // otherwise they stay packed to the start. In the example, 120 left against 300 / 3 = 100
        // keeps FLEX_START.
        if (holderWidth <= periodHolder.getMeasuredWidth() / 3) {
            periodButtonHolder.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        }
        // The more button comes back only when something overflowed, and the dialog gets exactly
        // the remaining periods in order.
        if (addedViews < periods.size()) {
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            periodButtonHolder.addView(periodsMoreButton, lp);

            updatePeriodsMoreMenu(periods.subList(addedViews, periods.size()));
        }
        periodButtonHolder.enableListener();
    }

    /**
     * Rebuilds the dialog from scratch; each item keeps its checked flag, so the selected period
     * may be inside the dialog.
     */
    private void updatePeriodsMoreMenu(List<PeriodItemView> periods) {
        periodsSelectDialogView.removeAllViews();
        for (PeriodItemView p : periods) {
            View v = PortfolioViewUtils
                    .createPeriodMenuButton(this, p.getPeriodName(), p.getPeriodCode(), p.getId(),
                            p.isChecked());
            periodsSelectDialogView.addView(v);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is null-checked before lifecycle calls are forwarded.
        if (getQuotationPresenter() != null) {
            getQuotationPresenter().onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before super.onDestroy runs.
        if (getQuotationPresenter() != null) {
            getQuotationPresenter().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request code are used; the returned intent may carry a publication
        // position to scroll to.
        if (requestCode == 4358) {
            scrollToPublication(data);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        pagerAdapter.clearFragmentManager();
        pagerAdapter.restoreFragments();
    }

    /**
     * The chart methods below forward presenter requests straight to chartViewNew.
     */
    @Override
    public void setNewChartPoint(int position) {
        chartViewNew.setSelectedIndex(position);
    }

    @Override
    public void showNewChartError() {
        chartViewNew.showError();
    }

    @Override
    public void showNewChartUnavailableError() {
        chartViewNew.showChartUnavailableError();
    }

    @Override
    public void showNewChartLoader() {
        chartViewNew.showLoader();
    }

    @Override
    public void showNewChartPlaceholder() {
        chartViewNew.showLoaderPlaceholder();
    }

    @Override
    protected void showError(RedBlockError errorView, String errorMessage, View.OnClickListener retryListener, boolean needUserAction, String retryText) {
        // Stops the pull-to-refresh animation first, so a failed refresh does not leave the
        // spinner running under the error.
        refreshLayout.stopRefresh(false);
        super.showError(errorView, errorMessage, retryListener, needUserAction, retryText);
    }

    /**
     * The content view must be set before initUIInternal binds views with ButterKnife.
     */
    protected void initUI() {
        setBaseContentView();
        initUIInternal();
    }

    /**
     * Order matters. Binding comes first. showPlaceHolders runs before the fragments exist, which
     * is why it null-checks detailsPageFragment. The dialog is created after initEvents, which is
     * why the more button's click handler tolerates a null dialog.
     */
    private void initUIInternal() {
        ButterKnife.bind(this);
        showPlaceHolders();

        errorViewModelProcessor = new ErrorViewModelProcessor(this);

        refreshLayout.addHeader(BaseViewFactory.createLoader(this));
        measureHeader();
        initEvents();
        initFragmentsAndTabs();
        initEquityPeriodsUI();
        initPlaceholderPeriods();
    }

    protected void initEvents() {
        // Whether a pull may start depends on the app bar being expanded, judged from the last
        // stored offset, and on refreshAvailable. So refresh stays tied to loaded data.
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> ViewUtils
                .isAppBarExpanded(appBarVerticalOffset) && refreshAvailable);
        imageNavigationButton.setOnClickListener(this::onBackClick);
        portfolioBlock.setOnClickListener(v -> {
            getMixpanelEventProducer().track("TapPortfolioBanner");
            getQuotationPresenter().openPortfolio();
        });
        buttonBuy.setOnClickListener(v -> {
            getMixpanelEventProducer().track("TapRequestBanner");
            getQuotationPresenter().buyProduct();
        });
        // After a toggle the button is locked via setCanChecked(false) until setFavoriteState
        // re-enables it with the presenter's state.
        favoriteButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                getMixpanelEventProducer().track("TapAddQuotationToFavorite");
            } else {
                getMixpanelEventProducer().track("TapRemoveQuotationFromFavorite");
            }
            getQuotationPresenter().setFavorite(isChecked);
            favoriteButton.setCanChecked(false);
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getQuotationPresenter() != null) {
                    getQuotationPresenter().update();
                }
            }


            @Override
            public void onLoadMore() {
            }
        });

        periodsMoreButton.setOnClickListener(v -> {
            // Guards taps that arrive before initEquityPeriodsUI creates the dialog.
            if (periodsSelectDialog == null) {
                return;
            }
            periodsSelectDialog.show();
        });

        // Retry reloads only the equity chart; point selection events are ignored here.
        chartViewNew.setEvents(new BaseQuotationChartView.ChartEvents() {
            @Override
            public void onRetry() {
                getQuotationPresenter().updateChartEquity();
            }

            @Override
            public void onPointSelected(BaseChartPointView selectedPoint) {
            }
        });
    }

    private CustomRadioGroup.OnCheckedChangeListener getOnPeriodSelectListener() {
        if (periodSelector == null) {
            // Closes the period dialog and asks the presenter to select the period by its id.
            // cancel runs even when the tap came from the inline row.
            periodSelector = (check, id) -> {
                periodsSelectDialog.cancel();
                getQuotationPresenter().selectPeriodById(id);
            };
        }
        return periodSelector;
    }

    /**
     * Tints two placeholder ovals; their backgrounds must be GradientDrawable or the casts throw
     * ClassCastException.
     */
    private void initPlaceholderPeriods() {
        GradientDrawable drawableOval1 = (GradientDrawable) placeholderPeriodOval1.getBackground();
        GradientDrawable drawableOval3 = (GradientDrawable) placeholderPeriodOval3.getBackground();
        drawableOval1.setColor(ContextCompat.getColor(this, R.color.first_placeholder_periods_color));
        drawableOval3.setColor(ContextCompat.getColor(this, R.color.third_placeholder_periods_color));
    }

    private void initEquityPeriodsUI() {
        // INVISIBLE keeps the row's space in the layout until periods are drawn.
        periodHolder.setVisibility(View.INVISIBLE);
        // The inline row and the dialog group are given the same combiner instance as their
        // external listener.
        RadioGroupCombiner radioGroupCombiner = new RadioGroupCombiner();
        periodButtonHolder.setExternalListener(radioGroupCombiner);
        periodButtonHolder.setOnCheckedChangeListener(getOnPeriodSelectListener());
        periodsSelectDialogView = new LinearRadioGroupPlus(this);
        periodsSelectDialogView.setExternalListener(radioGroupCombiner);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        periodsSelectDialogView.setLayoutParams(layoutParams);
        periodsSelectDialogView.setOrientation(LinearLayout.VERTICAL);
        periodsSelectDialogView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // The dialog content is the radio group wrapped in a ScrollView, so long period lists can
        // scroll.
        periodsSelectDialog = new ViewDialog(QuotationBaseDetailsActivity.this) {
            @Override
            protected void initContentHolder(@NonNull ViewGroup contentHolder,
                    AlertDialog.Builder builder) {
                ScrollView scrollView = new ScrollView(contentHolder.getContext());
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                scrollView.addView(periodsSelectDialogView);
                contentHolder.addView(scrollView);
            }
        };
    }

    private void measureHeader() {
        titleBottomPadding = (int) Utils.convertDpToPixel(5, this);
        // Recomputes the header offset on each layout until the title has a height. After that it
        // hands off to the title's own layout listener.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                calculateHeaderOffset();
                if (quotationTitle.getMeasuredHeight() > 0) {
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    quotationTitle.setOnLayoutListener(v -> {
                        calculateHeaderOffset();
                    });
                }
            }
        });
        // Runs on every global layout and keeps the top placeholder the app bar height plus an
        // extra margin, shifted up by that margin. For 20dp at density 2 (40px) and a 500px bar:
        // height 540, topMargin -40.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int addedMargin = (int) Utils.convertDpToPixel(PLACEHOLDER_ADDITIONAL_MARGIN, this);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topPlaceholder.getLayoutParams();
            lp.height = appBarLayout.getMeasuredHeight() + addedMargin;
            lp.topMargin = addedMargin * -1;
            topPlaceholder.setLayoutParams(lp);
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int lastOffset;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Stored before the duplicate check, so the refresh callback always sees the
                // latest offset.
                appBarVerticalOffset = verticalOffset;
                // Repeated identical offsets skip the alpha work.
                if (lastOffset == verticalOffset) {
                    return;
                }
                handleVerticalOffsetChanged(appBarLayout, verticalOffset, lastOffset);

                lastOffset = verticalOffset;
            }
        });
    }

    /**
     * Fades header content linearly with collapse. Example: bar 600, toolbar 100, so maxOffset =
     * 500. An offset of -250 gives alpha 250 / 500 = 0.5, and -500 (fully collapsed) gives 0.
     */
    private void handleVerticalOffsetChanged(final AppBarLayout appBarLayout, int verticalOffset, int lastOffset) {
        float maxOffset = appBarLayout.getMeasuredHeight() - toolbar.getMeasuredHeight();
        Timber.d("maxOffset " + maxOffset);
        float currentOffsetPosition = maxOffset + verticalOffset;
        Timber.d("currentOffsetPosition " + currentOffsetPosition);
        float alpha = currentOffsetPosition / maxOffset;
        Timber.d("alpha " + alpha);
        quotationSubtitle.setAlpha(alpha);
        quotationSum.setAlpha(alpha);
        chartViewNew.setAlpha(alpha);
        issuerHolder.setAlpha(alpha);
        profitHolder.setAlpha(alpha);

        // Moves the top placeholder up by the same offset so it follows the collapsing bar.
        topPlaceholder.setTranslationY(verticalOffset);
    }

    /**
     * The issuer header sits under the title: top margin = title height + titleBottomPadding -
     * addedSpace. Example: title 60, padding 10, addedSpace 0 gives 70, and the equity placeholder
     * gets 70 + 20 = 90.
     */
    protected void calculateHeaderOffset() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) issuerHolder.getLayoutParams();
        layoutParams.topMargin = quotationTitle.getMeasuredHeight() + titleBottomPadding - addedSpace;
        issuerHolder.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams lpEquity = (ViewGroup.MarginLayoutParams) topEquityPlaceholder.getLayoutParams();
        lpEquity.topMargin = layoutParams.topMargin + PLACEHOLDER_ADDITIONAL_MARGIN;
        topEquityPlaceholder.setLayoutParams(lpEquity);
    }

    @Override
    public void setFavoriteState(QuotationEntity quotationForView) {
        // Skipped when views are not bound. Otherwise it unlocks the button that the toggle
        // handler locked and shows the stored favorite flag.
        if (favoriteButton != null) {
            favoriteButton.setCanChecked(true);
            favoriteButton.setChecked(quotationForView.isFavorite());
        }
    }

    @Override
    public void openPortfolio(String currencyCode) {
        PortfolioHostActivity.startForCurrency(this, currencyCode);
    }

    @Override
    public void openExtendedPortfolio(ExtendedDetailsStarterParams extendedDetailsStarter) {
        ExtendedAssetDetailsActivity.start(this, extendedDetailsStarter);
    }

    @Override
    public void startPurchaseResult(String buyId) {
        PurchaseResultActivity.start(this, false, buyId);
    }

    @Override
    public void showChartLoadError(Action0 retryAction) {
        showTextError(R.string.chart_status_error, retryAction);
    }

    /**
     * A null value is shown as zero. colorCommon is an already resolved color int, while
     * colorMinus is a color resource id resolved later in setChangesPrefixAndColor. Positive
     * values get a "+" prefix; zero and negative values get none.
     */
    protected void setProfitField(TextView field, int colorCommon, int colorMinus, BigDecimal value,
            String valueSymbol) {
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        String prefixPositive = "+";
        String prefixNegative = "";
        String prefixZero = "";

        CharSequence finalText =
                Formatter.format6(value, valueSymbol, true, false, false, true);
        field.setText(setChangesPrefixAndColor(finalText, value, colorCommon,
                colorMinus, prefixPositive, prefixNegative, prefixZero));

    }

    protected abstract void setProfitWithColors(final QuotationEntity quotationForView,
            int colorMain);

    /**
     * Picks prefix and color by sign: negative gets colorMinus (a resource), positive gets the
     * fixed plus color, zero gets colorCommon. compareTo is used, so 0.00 counts as zero, which
     * equals would not do. Example: 12.5 with "%" becomes "+" plus the formatted text in the plus
     * color. The span covers the whole string, prefix included.
     */
    private CharSequence setChangesPrefixAndColor(CharSequence value,
            BigDecimal sourceValue,
            int colorCommon,
            int colorMinus,
            String positivePrefix,
            String negativePrefix,
            String zeroPrefix) {
        String prefix = "";
        int color;
        if (sourceValue.compareTo(BigDecimal.ZERO) < 0) {
            prefix = negativePrefix;
            color = getResources().getColor(colorMinus);
        } else {
            if (sourceValue.compareTo(BigDecimal.ZERO) == 0) {
                prefix = zeroPrefix;
            } else {
                prefix = positivePrefix;
            }
            if (sourceValue.compareTo(BigDecimal.ZERO) != 0) {
                color = getResources().getColor(R.color.plus_profit_quotations_details);
            } else {
                color = colorCommon;
            }
        }

        SpannableString spannableString = new SpannableString(TextUtils.concat(prefix, value));
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Exactly one of the portfolio block and the buy block is visible. Portfolio values use the
     * portfolio's currency symbol, and the percent line uses "%".
     */
    protected void drawBottomPanel(QuotationEntity quotationForView) {
        if (!quotationForView.isPortfolio()) {
            portfolioBlock.setVisibility(View.GONE);
            buyButtonBlock.setVisibility(View.VISIBLE);
        } else {
            portfolioBlock.setVisibility(View.VISIBLE);
            buyButtonBlock.setVisibility(View.GONE);
            BigDecimal sum = quotationForView.getPortfolioSum() == null
                    ? BigDecimal.ZERO
                    : quotationForView.getPortfolioSum();

            CharSequence value = Formatter
                    .format6(sum, quotationForView.getPortfolioCurrencySymbol(), true, false, false,
                            true);
            labelPortfolioSum.setText(value);
            // INVISIBLE keeps the date line's space while hiding it.
            labelPortfolioDate.setVisibility(View.INVISIBLE);

            int colorCommon = getResources().getColor(R.color.white80);
            setProfitField(labelPortfolioProfitSum, colorCommon, R.color.minus_profit,
                    quotationForView.getPortfolioIncome(), quotationForView.getPortfolioCurrencySymbol());
            setProfitField(labelPortfolioProfitPercent, colorCommon, R.color.minus_profit,
                    quotationForView.getPortfolioRate(), "%");
        }
    }

    /**
     * The currency and date format are set on the chart before the points are passed to it.
     */
    @Override
    public void drawNewChart(List<EquityChartPointView> chartPoints, String currency, String dateFormat) {
        chartViewNew.setAdditionalValues(currency, dateFormat);
        chartViewNew.showChartPoints(chartPoints, null);
    }

    /**
     * Mirror of hidePlaceHolders. It also blocks pull-to-refresh through refreshAvailable and
     * hides the period row until data arrives.
     */
    @Override
    public void showPlaceHolders() {
        showFragmentPlaceholder(true);
        refreshAvailable = false;
        bottomPlaceholder.animate().alpha(1.0f);
        bottomPlaceholder.setVisibility(View.VISIBLE);
        bottomBlock.setVisibility(View.INVISIBLE);
        if (detailsPageFragment != null) {
            detailsPageFragment.hideInfoHolder();
        }
        topEquityPlaceholder.setVisibility(View.VISIBLE);
        issuerHolder.setVisibility(View.GONE);
        favoriteButton.setVisibility(View.INVISIBLE);
        equityPeriodsPlaceholder.setVisibility(View.VISIBLE);
        periodHolder.setVisibility(View.GONE);
    }

    /**
     * Does nothing until the subclass has created detailsPageFragment.
     */
    protected void showFragmentPlaceholder(boolean showPlaceholder) {
        if (detailsPageFragment == null) {
            return;
        }
        detailsPageFragment.showPlaceholder(showPlaceholder);
    }

    @Override
    public void hidePlaceHolders() {
        refreshAvailable = true;
        showFragmentPlaceholder(false);
        bottomPlaceholder.animate().alpha(0.0f);
        bottomPlaceholder.setVisibility(View.GONE);
        bottomBlock.setVisibility(View.VISIBLE);
        if (detailsPageFragment != null) {
            detailsPageFragment.showInfoHolder();
        }
        topEquityPlaceholder.setVisibility(View.GONE);
        issuerHolder.setVisibility(View.VISIBLE);
        favoriteButton.setVisibility(View.VISIBLE);
        equityPeriodsPlaceholder.setVisibility(View.GONE);
        periodHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Page order is fixed: details at index 0, publications at 1. onTabSelected relies on this.
     * setupWithViewPager rebuilds the tabs from the adapter titles, so updateTabView must run
     * after it.
     */
    private void initFragmentsAndTabs() {
        initPublicationsListFragment();
        initDetailsPageFragment();

        pagerAdapter = new TabBarPagerAdapter(getSupportFragmentManager(), viewPager);
        pagerAdapter.addFragment(detailsPageFragment, getString(R.string.page_additional_info));
        pagerAdapter.addFragment(publicationsFragment, getString(R.string.page_publications));
        viewPager.setPageMargin((int) Utils.convertDpToPixel(10, this));
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        detailsTabs.setupWithViewPager(viewPager);
        detailsTabs.addOnTabSelectedListener(this);
        updateTabView();
    }

    private void initPublicationsListFragment() {
        publicationsFragment = QuotationPublicationFragment.createInstance(R.string.empty_posts_by_asset,
                R.drawable.image_no_posts, "Quotations");
        publicationsFragment.setHostView(this);
    }

    /**
     * Replaces each tab's view with an inflated text view showing the tab title in the TabLayout's
     * color state list. It stops at the first missing tab.
     */
    private void updateTabView() {
        for (int i = 0; i < detailsTabs.getTabCount(); i++) {
            TabLayout.Tab tab = detailsTabs.getTabAt(i);
            if (tab == null) {
                return;
            }
            View customView = getCustomViewForPage(tab);
            tab.setCustomView(customView);
        }
    }

    private View getCustomViewForPage(TabLayout.Tab tab) {
        CustomFontTextView tabView =
                (CustomFontTextView) getLayoutInflater().inflate(R.layout.custom_layout_tab_text, null);
        tabView.setTextColor(getTabLayout().getTabTextColors());
        tabView.setText(tab.getText());
        return tabView;
    }

    /**
     * Nothing happens when the intent is missing or has no position (-1).
     */
    private void scrollToPublication(Intent data) {
        if (data == null) {
            return;
        }
        int pos = data
                .getIntExtra("CURRENT_PUBLICATION", -1);
        if (pos == -1) {
            return;
        }
        publicationsFragment.scrollToItem(pos);
    }

    @Override
    public void setupCurrentPage(int pageNumber) {
        // The tab listener is detached while the page is changed in code, so this change does not
        // log tap analytics events.
        detailsTabs.removeOnTabSelectedListener(this);
        viewPager.setCurrentItem(pageNumber);
        detailsTabs.addOnTabSelectedListener(this);
    }

    @Override
    protected RedBlockError getErrorView() {
        return errorView;
    }

    @Override
    public void addErrorView(ErrorViewModel errorViewModel) {
        errorViewModelProcessor.addError(errorViewModel);
    }

    @Override
    public void clearErrorList() {
        errorViewModelProcessor.clearErrorList();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is the details page, and any other position is publications.
        if (tab.getPosition() == 0) {
            getMixpanelEventProducer().track("TapQuotationsInfo");
        } else {
            getMixpanelEventProducer().track("TapQuotationsPost");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * This screen gives the base class no publication-list presenter; its own presenter comes from
     * getQuotationPresenter.
     */
    @Nullable
    @Override
    protected IBasePublicationListsPresenter getPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Normal back navigation only when the catalog activity is still tracked by the
        // application; otherwise the publication list opens. This activity finishes in both cases.
        if (AtonApplication.getApp().containsActivity(QuotationsCatalogActivity.class)) {
            super.onBackPressed();
        } else {
            PublicationListActivity.start(this);
        }
        finish();
    }

    protected abstract IQuotationBaseDetailsPresenter getQuotationPresenter();

    /**
     * Must assign detailsPageFragment, since initFragmentsAndTabs adds it to the pager right after
     * this call.
     */
    protected abstract void initDetailsPageFragment();

    /**
     * Must set a content view containing every bound id; ButterKnife.bind follows immediately.
     */
    protected abstract void setBaseContentView();
}
