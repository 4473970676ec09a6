/*
 * A ConstraintLayout that plots one line of timed price entries and shows a row of period tabs.
 * Construction inflates the layout, binds the views and styles the chart. The caller fills the
 * tabs through setPeriods, addPeriod or removePeriod, then drives one of four states: showLoader,
 * showEmptyChart, showError or showChartData. Each state records the given period as currentPeriod
 * and selects its tab. Picking a tab stores its period, hides the chart and reports it through
 * OnPeriodSelect.onSelect, while a click on the error holder reports onRetry. The periods list and
 * the tab row are kept in the same order, and both setCurrentPeriod and updateTabs rely on that.
 */
package ru.ralvoza.space.activities.quotations.details.chartView;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.network.responses.QuotationChartPeriod;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.ui.CustomTabLayout;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.DateUtils;

import timber.log.Timber;

public class QuotationChartView extends ConstraintLayout {

    /**
     * Callbacks to the owner; the first argument is always this view, and the second is the period
     * that was picked or that failed.
     */
    public interface OnPeriodSelect {
        void onSelect(QuotationChartView timeline, QuotationChartPeriod period);
        void onRetry(QuotationChartView timeline, QuotationChartPeriod period);
    }

    @BindView(R.id.chart_view)
    LineChart chartView;

    @BindView(R.id.tab_view)
    CustomTabLayout tabView;

    @BindView(R.id.current_time)
    TextView currentTime;

    @BindView(R.id.loading_status_holder)
    ViewGroup loadingView;

    @BindView(R.id.retry_button)
    ImageView retryBtn;

    @BindView(R.id.loading_status)
    TextView loadStatus;

    /**
     * Kept in tab order: the index of a period here is used as the index of its tab.
     */
    private List<QuotationChartPeriod> periods;
    private OnPeriodSelect onPeriodSelect;
    /**
     * Written by every show method and by tab selection, and read when tabs are rebuilt so the
     * same tab is selected again.
     */
    private QuotationChartPeriod currentPeriod;
    private LineDataSet currentDataSet;
    /**
     * Created lazily and then reused, so the same instance can be removed and re-added around each
     * tab rebuild.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener;

    /**
     * Each constructor creates the period list and builds the UI, so the period methods work
     * straight after construction.
     */
    public QuotationChartView(Context context) {
        super(context);
        periods = new ArrayList<>();
        initUI();
    }

    public QuotationChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        periods = new ArrayList<>();
        initUI();
    }

    public QuotationChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        periods = new ArrayList<>();
        initUI();
    }

    private void initUI() {
        inflate(getContext(), R.layout.quotation_details_chart, this);
        // Must follow the inflate above, since the bound ids are looked up among the children it
        // adds.
        ButterKnife.bind(this);
        configChart(chartView);
    }

    private void configChart(LineChart chart) {
        // Leave room at the bottom for the X axis labels
        float legendFilledSize = measureLegendTextSize(chart);
        chart.setViewPortOffsets(0, 0, 0, legendFilledSize);

        chart.getDescription().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        // Touch and every zoom gesture are off, so the chart only displays data and never reacts
        // to input.
        chart.setTouchEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setYOffset(10f);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        xAxis.setAvoidFirstLastClipping(true);
        // Forces exactly four evenly spaced labels from minimum to maximum; the step between
        // values comes later from the granularity set in showChartData.
        xAxis.setLabelCount(4, true);
        xAxis.setCenterAxisLabels(true);
        chart.getXAxis().setGranularityEnabled(true);
        configAxisFont(xAxis);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.enableGridDashedLine(4, 6, 0f);
        leftAxis.setGridColor(getResources().getColor(R.color.chart_dash));
        // Left axis labels are drawn transparent, so its five dashed grid lines show without any
        // visible values.
        leftAxis.setTextColor(Color.TRANSPARENT);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setLabelCount(5, true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    private float measureLegendTextSize(LineChart chart) {
        // For example, an axis text size of 10 yields a bottom offset of 20.
        return chart.getXAxis().getTextSize() * 2f;
    }

    private void configAxisFont(AxisBase axis) {
        axis.setTextSize(10f);
        axis.setCenterAxisLabels(true);
        axis.setTextColor(getResources().getColor(R.color.transp_dark_blue));
    }

    public void showLoader(QuotationChartPeriod period) {
        // Clearing the listener before cancelling stops an earlier showChartData fade from making
        // the chart visible again over the loader.
        chartView.animate().setListener(null).cancel();
        setCurrentPeriod(period);
        chartView.setVisibility(INVISIBLE);
        currentTime.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
        // Removes any retry click left over from a previous error state.
        loadingView.setOnClickListener(null);
        loadStatus.setText(R.string.chart_status_loading);
        retryBtn.setVisibility(GONE);
    }

    /**
     * Same steps as showLoader, differing only in the status text.
     */
    public void showEmptyChart(QuotationChartPeriod period) {
        chartView.animate().setListener(null).cancel();
        setCurrentPeriod(period);
        chartView.setVisibility(INVISIBLE);
        currentTime.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
        loadingView.setOnClickListener(null);
        loadStatus.setText(R.string.chart_status_unavailable);
        retryBtn.setVisibility(GONE);
    }

    public void showError(QuotationChartPeriod period) {
        chartView.animate().setListener(null).cancel();
        setCurrentPeriod(period);
        chartView.setVisibility(INVISIBLE);
        currentTime.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
        loadStatus.setText(R.string.chart_status_error);
        retryBtn.setVisibility(VISIBLE);
        // The lambda keeps the period passed to this call, so a retry reports the period that
        // failed even if currentPeriod changes later.
        loadingView.setOnClickListener((v -> {
            if (onPeriodSelect != null) {
                onPeriodSelect.onRetry(this, period);
            }
        }));
    }

    /**
     * The chart was made INVISIBLE by an earlier state, and it becomes VISIBLE only when the alpha
     * animation ends.
     */
    public void showChartData(List<Entry> entryList, QuotationChartPeriod period) {
        currentTime.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        loadingView.setOnClickListener(null);

        chartView.animate().alpha(1.0f);
        chartView.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {   }
            @Override
            public void onAnimationEnd(Animator animation) {
                chartView.setVisibility(VISIBLE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {  }
            @Override
            public void onAnimationRepeat(Animator animation) {  }
        });

        setCurrentPeriod(period);
        // The data set's label goes unused on screen, since the legend is disabled in configChart.
        currentDataSet = getDataSet(entryList, "dataset1",
                getResources().getColor(R.color.chart_blue_color));
        // Filling is switched on here after getDataSet switched it off, and the area under the
        // line is painted with the fade drawable.
        currentDataSet.setDrawFilled(true);
        currentDataSet.setMode(LineDataSet.Mode.LINEAR);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.chart_fade_background);
        currentDataSet.setFillDrawable(drawable);
        // Both the label format and the label step depend on the period, so they are replaced on
        // every call.
        chartView.getXAxis().setValueFormatter(getDateFormatter(period));
        chartView.getXAxis().setGranularity(getIntervalByPeriod(period));

        updateChartView(currentDataSet);

        // An empty list leaves the previous time text as it was.
        if(!entryList.isEmpty())
            currentTime.setText(getLastDate(entryList));

    }

    /**
     * Reads the last entry's X as epoch milliseconds. It uses formatHH_mm when that moment falls
     * on today's date and formatDD_MM__HH otherwise; a null or empty list gives an empty string.
     */
    private String getLastDate(List<Entry> entryList) {
        if(entryList == null || entryList.isEmpty()) return "";

        Entry entry = entryList.get(entryList.size() - 1);
        Date entryDate = new Date((long)entry.getX());
        String formatDate;
        if (DateUtils.isSameDay(entryDate, new Date(System.currentTimeMillis()))) {
            formatDate = DateFormatUtils.formatHH_mm(entryDate);
        } else {
            formatDate = DateFormatUtils.formatDD_MM__HH(entryDate);
        }
        return formatDate;
    }

    private void updateChartView(LineDataSet dataSet) {
        // A null set leaves the chart untouched.
        if(dataSet == null) return;

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        LineData data = new LineData(dataSets);

        // Clearing first means the chart holds only this single data set, never a mix with older
        // data.
        chartView.clear();
        chartView.setData(data);

    }

    public void addPeriod(QuotationChartPeriod period) {
        // Any change to the list rebuilds every tab.
        periods.add(period);
        updatePeriodsView();
    }

    public void removePeriod(QuotationChartPeriod period) {
        // Removes only the first equal element; if the period is absent, the tabs are still
        // rebuilt.
        periods.remove(period);
        updatePeriodsView();
    }

    public void setPeriods(List<QuotationChartPeriod> periods) {
        // The comparison ignores order and duplicates, so [WEEK, MONTH] after [MONTH, WEEK]
        // returns here without reordering the tabs. A null list throws NullPointerException from
        // containsAll.
        if(isPeriodListEquals(periods)) return;

        Timber.d("setPeriods executed");

        clearPeriods();
        this.periods.addAll(periods);
        updatePeriodsView();
    }

    private boolean isPeriodListEquals(List<QuotationChartPeriod> periods) {
        return this.periods.containsAll(periods) && periods.containsAll(this.periods);
    }


    /**
     * currentPeriod is kept, so a later rebuild selects its tab again if that period comes back.
     */
    public void clearPeriods() {
        this.periods.clear();
        tabView.removeAllTabs();
    }

    public void clearChart() {
        chartView.clear();
    }

    private void updatePeriodsView() {
        tabView.removeAllTabs();
        // The listener is detached while tabs are added and selected, so neither addTab's
        // automatic selection of the first tab nor tab.select() reports a pick through onSelect.
        tabView.removeOnTabSelectedListener(getOnTabSelectedListener());
        for (QuotationChartPeriod period : periods) {
            TabLayout.Tab tab = tabView.newTab()
                    .setTag(period);

            tabView.addTab(tab);

            // A null currentPeriod never matches, in which case the first tab stays selected as
            // TabLayout chose it.
            if (period.equals(currentPeriod)) {
                tab.select();
            }
        }
        // Runs after all tabs exist, since it walks them by index in the same order as periods.
        updateTabs(periods);
        tabView.addOnTabSelectedListener(getOnTabSelectedListener());
    }

    private LineDataSet getDataSet(List<Entry> values, String name, int color) {
        // Base style with values, circles, icons, fill and highlighting off; showChartData then
        // turns fill on.
        LineDataSet set1 = new LineDataSet(values, name);
        set1.setHighlightEnabled(false);
        set1.setColor(color);
        set1.setDrawIcons(false);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setDrawFilled(false);
        set1.setFormLineWidth(1f);
        set1.setValueTextSize(9f);
        set1.setFormSize(15.f);
        return set1;
    }

    private String getTitleByPeriod(QuotationChartPeriod period) {
        String newText = "";
        // A null period throws NullPointerException at the switch; constants not listed here get
        // an empty title.
        switch (period) {
            case WEEK:
                newText = getContext().getString(R.string.quotation_chart_period_week);
                break;
            case MONTH:
                newText = getContext().getString(R.string.quotation_chart_period_month);
                break;
            case THREE_MONTH:
                newText = getContext().getString(R.string.quotation_chart_period_three_months);
                break;
            case YEAR:
                newText = getContext().getString(R.string.quotation_chart_period_year);
                break;
            case THREE_YEARS:
                newText = getContext().getString(R.string.quotation_chart_period_three_years);
                break;
        }
        return newText;
    }

    private void updateTabs(List<QuotationChartPeriod> periods) {
        // Passing the tab layout's colour list to each custom view keeps the selected and
        // unselected text colours working.
        ColorStateList colorStateList = tabView.getTabTextColors();

        for (int i = 0; i < periods.size(); i++) {

            // Tab i carries period i because updatePeriodsView added the tabs in list order.
            TabLayout.Tab tab = tabView.getTabAt(i);
            if(tab != null) {
                CustomFontTextView customTabView = new CustomFontTextView(getContext());
                customTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                customTabView.setGravity(Gravity.CENTER);
                customTabView.setAllCaps(true);
                customTabView.setText(getTitleByPeriod(periods.get(i)));
                customTabView.setTextColor(colorStateList);

                tab.setCustomView(customTabView);
            }
        }
    }

    public TabLayout.OnTabSelectedListener getOnTabSelectedListener() {
        if (onTabSelectedListener == null) {
            onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The period is stored even with no callback set, but the chart is hidden only
                    // when there is a callback to load new data.
                    currentPeriod = (QuotationChartPeriod) tab.getTag();
                    if (onPeriodSelect != null) {
                        // Cancels a pending fade, so the old chart cannot reappear while the new
                        // period loads.
                        chartView.animate().setListener(null).cancel();
                        chartView.setVisibility(INVISIBLE);
                        onPeriodSelect.onSelect(QuotationChartView.this, currentPeriod);
                    }
                }

                // Reselecting the current tab does nothing, so tapping it again does not reload.
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
        }
        return onTabSelectedListener;
    }

    private ValueFormatter getDateFormatter(QuotationChartPeriod period) {
        return new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // The value is an X position read as epoch milliseconds; WEEK and MONTH share the
                // day and month format, and other constants give an empty label.
                Date date = new Date((long) value);
                String formatDate;

                switch (period) {
                    case WEEK:
                    case MONTH:
                        formatDate = DateFormatUtils.formatDD_MMM(date);
                        break;
                    case THREE_MONTH:
                        formatDate = DateFormatUtils.formatDD_MM_YY(date);
                        break;
                    case YEAR:
                        formatDate = DateFormatUtils.formatMM_YY(date);
                        break;
                    case THREE_YEARS:
                        formatDate = DateFormatUtils.formatMM_YYY(date);
                        break;
                    default:
                        formatDate = "";
                        break;
                }
                return formatDate;
            }
        };
    }

    // Axis granularity in milliseconds
    private float getIntervalByPeriod(QuotationChartPeriod period) {
        float interval = 0;
        switch (period) {
            case WEEK:
                // One day is 86,400,000 ms, which fits in an int.
                interval = 1000 * 60 * 60 * 24;
                break;
            case MONTH:
            case THREE_MONTH:
                // Seven days is 604,800,000 ms, still inside the int range.
                interval = 7 * 1000 * 60 * 60 * 24;
                break;
            case YEAR:
                // The long literal keeps the product from overflowing an int: 30 days is
                // 2,592,000,000 ms, above Integer.MAX_VALUE of 2,147,483,647.
                interval = 30L * 1000 * 60 * 60 * 24;
                break;
            case THREE_YEARS:
                // Three hundred sixty-five days is 31,536,000,000 ms; any constant not listed
                // leaves the granularity at 0.
                interval = 365L * 1000 * 60 * 60 * 24;
        }
        return interval;
    }

    /**
     * Null is allowed; both tab selection and retry check for it before calling.
     */
    public void setOnPeriodSelect(OnPeriodSelect onPeriodSelect) {
        this.onPeriodSelect = onPeriodSelect;
    }

    public void setCurrentPeriod(QuotationChartPeriod currentPeriod) {
        try {
            this.currentPeriod = currentPeriod;
            if (periods == null) return;

            // The tab is found by the period's index in periods, and the bounds check skips it
            // when the tabs have not yet been rebuilt to match the list.
            int tabPosition = periods.indexOf(currentPeriod);
            if (tabPosition != -1 && tabPosition < tabView.getTabCount()) {
                TabLayout.Tab currentTab = tabView.getTabAt(tabPosition);
                // If the listener is attached and this tab is not already selected, select() fires
                // onTabSelected, which hides the chart and calls onSelect.
                currentTab.select();
            }
        } catch (Throwable ex) {
            // Any failure is only logged, so the show methods still go on to update the rest of
            // the view.
            Timber.e(ex);
        }
    }
}
