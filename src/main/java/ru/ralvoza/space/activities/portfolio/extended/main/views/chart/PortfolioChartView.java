/*
 * Shows a portfolio value line chart with loading, error and placeholder states, and splits the
 * line at a selected point into a highlighted left part and a dimmed right part. Construction
 * inflates the layout, binds the child views and configures the chart. Drawing waits until the
 * chart has a measured size, because the y padding and the drawable layers are computed in pixels.
 * showChartPoints copies the points into the shared data list, and initChartData then builds a
 * base data set, min and max limit lines and two selectable sets. A selection change rebuilds only
 * the two selectable sets and highlights the point given by lastSelectedIndex.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.views.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioChartPointView;
import ru.ralvoza.space.activities.portfolio.extended.utils.PortfolioChartViewDrawable;
import ru.ralvoza.space.ui.chart.CustomFillFormatter;
import ru.ralvoza.space.ui.chart.CustomLineChartRenderer;
import ru.ralvoza.space.ui.chart.CustomLineDataSet;
import ru.ralvoza.space.ui.chart.YAxisRendererFullscreen;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.DateUtils;
import ru.ralvoza.space.utilities.ImageUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.ViewUtils;

import timber.log.Timber;

public class PortfolioChartView extends ConstraintLayout {

    /**
     * Used as the circle radius of the base set and as the extra upward shift of the marker above
     * its point.
     */
    private static final int POINT_SIZE = 13;
    /**
     * In dp; the bottom viewport offset adds this to measureLegendTextSize so the date labels have
     * room below the plot.
     */
    private static final int BOTTOM_CHART_OFFSET = 20;
    /**
     * Dash length and gap of the limit lines in pixels. They are static but are recomputed in
     * initUI, so each new instance writes its own density's values into this shared state.
     */
    private static float LIMIT_LINE_W = 0;
    private static float LIMIT_LINE_SPACE = 0;
    /**
     * Used as the highlight line width, as the marker's x offset, and, converted to pixels, as an
     * input to the drawable layers.
     */
    private static final float HIGHLIGHT_WIDTH = 1.5f;

    @BindView(R.id.chart_view)
    LineChart chartView;
    @BindView(R.id.loading_status_holder)
    ViewGroup errorHolder;
    @BindView(R.id.retry_button)
    ImageView retryBtn;
    @BindView(R.id.loading_status)
    TextView loadStatus;
    @BindView(R.id.loader_holder)
    ViewGroup loaderHolder;
    @BindView(R.id.chart_loading_percent_value)
    TextView loadingPercentValue;

    private ChartShadowOverlay shadowOverlay;
    private PortfolioChartViewDrawable chartViewDrawable;
    /**
     * -1 means nothing has been chosen yet; getSelectedIndex then falls back to the last point. It
     * is kept across showChartPoints calls, so an earlier index stays selected while it is still
     * in range.
     */
    private int lastSelectedIndex = -1;
    /**
     * The points currently shown. showChartPoints replaces the list instead of reusing it, and
     * every index-based lookup for selection and events reads it.
     */
    private List<PortfolioChartPointView> data;
    private ChartEvents events;
    /**
     * Set in configChart; used for the viewport offsets and by prepareMin and prepareMax to widen
     * the y range.
     */
    private float chartPadding;

    public PortfolioChartView(Context context) {
        super(context);
        initUI();
    }

    public PortfolioChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public PortfolioChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    /**
     * The steps run in order: views must be inflated before ButterKnife can bind them, and
     * chartView must be bound before configChart. The last step queues a first draw with the
     * still-empty list, so the layers and marker are set up once the chart has a size.
     */
    private void initUI() {
        LIMIT_LINE_W = Utils.convertDpToPixel(1.15f, getContext());
        LIMIT_LINE_SPACE = Utils.convertDpToPixel(2.02f, getContext());

        data = new ArrayList<>();

        inflate(getContext(), R.layout.portfolio_chart_view, this);
        ButterKnife.bind(this);

        // Inserted at index 0, so the loader is the first child of loaderHolder and is drawn
        // beneath any later children.
        loaderHolder.addView(BaseViewFactory.initLoader(getContext()), 0);

        chartViewDrawable = new PortfolioChartViewDrawable(getContext());

        configChart(chartView);

        ViewUtils.disableTouchTheft(chartView);

        chartView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        initDrawAfterMeasured(data, null);
    }

    /**
     * configChart calls this before configAxisFont sets size 10, so it doubles whatever text size
     * the x axis has at that moment.
     */
    private float measureLegendTextSize(LineChart chart) {
        return (chart.getXAxis().getTextSize()) * 2f;
    }

    private void configChart(LineChart chart) {
        chartPadding = Utils.convertDpToPixel(9.099999f, getContext());

        chart.setViewPortOffsets(chartPadding,
                chartPadding,
                chartPadding,
                Utils.convertDpToPixel(BOTTOM_CHART_OFFSET, getContext()) + measureLegendTextSize(chart));

        chart.getDescription().setEnabled(false);

        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        // With touch off the chart ignores gestures, so selection has to come in through
        // setSelectedIndex.
        chart.setTouchEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        chart.setDragDecelerationFrictionCoef(0.9f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        xAxis.setAvoidFirstLastClipping(true);
        // The second argument forces exactly four evenly spaced labels over the axis range,
        // whatever the data.
        xAxis.setLabelCount(4, true);
        xAxis.setYOffset(10);
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularityEnabled(true);

        // x values are epoch milliseconds stored as floats. The formatter turns each label
        // position back into a Date.
        xAxis.setValueFormatter(getDateFormatter());

        configAxisFont(xAxis);

        YAxis yAxis = chart.getAxisLeft();
        // The left axis stays enabled with an invisible grid and labels, so its minimum, maximum
        // and limit lines still shape the plot.
        yAxis.setGridColor(getResources().getColor(R.color.transparent));
        yAxis.setTextColor(Color.TRANSPARENT);
        yAxis.setDrawZeroLine(false);
        yAxis.setDrawAxisLine(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // The default line renderer and left-axis renderer are replaced with custom ones. The line
        // renderer gets the point bitmap to draw at points.
        CustomLineChartRenderer customLineChartRenderer = new CustomLineChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        customLineChartRenderer.setPointBitmap(getPointDrawable());
        chart.setRenderer(customLineChartRenderer);
        chart.setRendererLeftYAxis(new YAxisRendererFullscreen(chart.getViewPortHandler(), chart.getAxisLeft(), chart.getTransformer(YAxis.AxisDependency.LEFT)));
    }

    private void configMarkers(LineChart chart) {
        IMarker marker = initMarkerView();
        chart.setMarker(marker);
    }

    /**
     * Builds an overlay with two selection shaders and one loading shader. All three come from
     * chartViewDrawable, whose layer resources are prepared in initDrawAfterMeasured.
     */
    private ChartShadowOverlay initSelectedShadowOverlay() {
        ChartShadowOverlay overlay = new ChartShadowOverlay(chartView, chartView.getViewPortHandler());
        overlay.addSelectionOverlayShader(chartViewDrawable.getHighLightOverlayShader1(), Color.BLACK);
        overlay.addSelectionOverlayShader(chartViewDrawable.getHighLightOverlayShader2(), Color.BLACK);
        overlay.addLoadingOverlayShader(chartViewDrawable.getNoDataOverlayShader(), Color.BLACK);

        return overlay;
    }

    private ValueFormatter getDateFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return DateFormatUtils.formatDD_MM_YY_POINT(new Date((long) value));
            }
        };
    }

    private void configAxisFont(AxisBase axisBase) {
        final float axisTextSize = 10f;
        axisBase.setTextSize(axisTextSize);
        axisBase.setTextColor(getResources().getColor(R.color.white80));
    }


    /**
     * measure(0, 0) uses unspecified specs to get the marker's natural height. The offset then
     * lifts the marker by that height plus POINT_SIZE and shifts it right by HIGHLIGHT_WIDTH. For
     * example, a 40 px marker gets a y offset of -53.
     */
    private IMarker initMarkerView() {
        PortfolioChartMarkerView markerView = new PortfolioChartMarkerView(getContext());
        markerView.setGravity(Gravity.TOP);
        markerView.measure(0, 0);
        markerView.setOffset(HIGHLIGHT_WIDTH, -(markerView.getMeasuredHeight() + POINT_SIZE));
        return markerView;
    }

    private Bitmap getPointDrawable() {
        return ImageUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.cirlcle_point_background));
    }

    /**
     * Sets the axis range exactly to min and max and adds one dashed line at each edge. Clearing
     * first keeps repeated calls from piling up lines. The max line is added first, and
     * setSelectedGradientColor relies on it being at index 0.
     */
    private void initMinMaxLimitLines(float min, float max) {
        YAxis leftAxis = chartView.getAxisLeft();
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        leftAxis.getLimitLines().clear();

        LimitLine maximumLimitLine = getLimitLine(chartViewDrawable.getLimitLineColor(), max);
        LimitLine minimumLimitLine = getLimitLine(chartViewDrawable.getLimitLineColor(), min);
        leftAxis.addLimitLine(maximumLimitLine);
        leftAxis.addLimitLine(minimumLimitLine);

        leftAxis.setDrawLimitLinesBehindData(true);
    }

    private LimitLine getLimitLine(@ColorInt int color, float value) {
        LimitLine limitLine = new LimitLine(value, null);
        limitLine.setLineWidth(0.5f);
        limitLine.enableDashedLine(LIMIT_LINE_W, LIMIT_LINE_SPACE, 0f);
        limitLine.setLineColor(color);
        return limitLine;
    }

    /**
     * The base set draws a transparent line that only carries the highlight, marker and point
     * circle. The selectable sets are drawn over it. Limit lines must exist before
     * initSelectableDataSets, which recolors the first one. getSelectedIndex reads the data field,
     * which both callers pass as chartData.
     */
    private void initChartData(Long portfolioOpenDate, @NonNull List<PortfolioChartPointView> chartData) {
        List<ILineDataSet> dataSets = new ArrayList<>();

        CustomLineDataSet baseDataSet = getDataSetWithConfig(chartData, "baseDataSet", Color.TRANSPARENT);
        baseDataSet.setHighlightEnabled(true);
        baseDataSet.setDrawCircleHole(false);
        baseDataSet.setCircleRadius(POINT_SIZE);
        baseDataSet.setHighLightColor(Color.BLACK);
        baseDataSet.setHighLightShader(chartViewDrawable.getHighLightGradientLine());
        baseDataSet.setHighlightLineWidth(HIGHLIGHT_WIDTH);
        baseDataSet.setDrawHorizontalHighlightIndicator(false);
        dataSets.add(baseDataSet);
        // Both helpers take (max, min) in that order and pad the range outward by the chart
        // padding share of the height.
        initMinMaxLimitLines(prepareMin(baseDataSet.getYMax(), baseDataSet.getYMin()), prepareMax(baseDataSet.getYMax(), baseDataSet.getYMin()));
        dataSets.addAll(initSelectableDataSets(chartData, getSelectedIndex()));

        setupDataSets(chartView, dataSets);

        // With an open date, the axis starts at the earlier of that date and the first point, so
        // any span before the data appears as empty space, and a coverage percentage is shown.
        if (portfolioOpenDate != null) {
            baseDataSet.calcMinMax();
            float fromX = Math.min(portfolioOpenDate, baseDataSet.getXMin());
            chartView.getXAxis().setAxisMinimum(fromX);
            calculateLoadingProgress(fromX, baseDataSet.getXMax(), chartData.size());
        } else {
            chartView.getXAxis().resetAxisMinimum();
            loadingPercentValue.setVisibility(View.GONE);
            checkChartPaddingMode();
        }

        // The overlay starts its selection at the first point, and only when there is one.
        if (shadowOverlay != null) {
            if (!chartData.isEmpty()) {
                Entry item = chartData.get(0);
                shadowOverlay.setStartSelectionPosition(item);
            }
        }
    }

    /**
     * The percentage is points times 100 divided by days in the range, and integer division
     * already truncates it. For example, 30 points over 60 days gives 50, and the label is shown.
     * 120 points over 60 days gives 200, and the label is hidden. A zero-day range counts as 100.
     */
    private void calculateLoadingProgress(float from, float to, int dataPointsSize) {
        int daysBetween = DateUtils.daysBetween((long) from, (long) to);
        int progress;
        if (daysBetween > 0) {
            progress = (int) Math.floor(dataPointsSize * 100 / daysBetween);
        } else {
            progress = 100;
        }

        loadingPercentValue.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);

        loadingPercentValue.setText(getContext().getString(R.string.portfolio_loading_percent, progress));
        checkChartPaddingMode();
    }

    /**
     * The right padding is filled as SELECTED when the last point is selected and there are
     * several points, LOADING when there are at most one, and NON otherwise. With an empty list
     * and an index of -1, -1 equals size - 1, so this counts as the last point selected and gives
     * LOADING.
     */
    private void checkChartPaddingMode() {
        if (shadowOverlay == null) {
            return;
        }

        boolean latestSelected = lastSelectedIndex == data.size() - 1;
        if (latestSelected) {
            shadowOverlay.setRightPaddingFillMode(data.size() <= 1 ? ChartShadowOverlay.PaddingFillMode.LOADING : ChartShadowOverlay.PaddingFillMode.SELECTED);
        } else {
            shadowOverlay.setRightPaddingFillMode(ChartShadowOverlay.PaddingFillMode.NON);
        }

        // Reads the percent label's visibility, so it must run after the caller has set that
        // label.
        shadowOverlay.setLeftPaddingFillMode(loadingPercentValue.getVisibility() == View.VISIBLE ? ChartShadowOverlay.PaddingFillMode.LOADING : ChartShadowOverlay.PaddingFillMode.SELECTED);
    }

    /**
     * Adds range * chartPadding / height above the maximum. For example, with a range of 100 to
     * 200, a padding of 27 px and a height of 270 px, the pad is 10, giving 210, and prepareMin
     * gives 90. The line then stops about chartPadding pixels from each edge. The chart must
     * already be measured.
     */
    private float prepareMax(float max, float min) {
        return max + ((Math.abs(min - max) * chartPadding) / chartView.getMeasuredHeight());
    }

    private float prepareMin(float max, float min) {
        return min - ((Math.abs(min - max) * chartPadding) / chartView.getMeasuredHeight());
    }

    /**
     * Returns no sets for an empty list or a negative index. An index past the end is clamped to
     * the last point. Both parts include the selected point so the line stays continuous. For
     * example, with 10 points and index 3, the dimmed part is 3..9 and the highlighted part is
     * 0..3. The dimmed set comes first, so the highlighted set is drawn over it.
     */
    private List<LineDataSet> initSelectableDataSets(@NonNull List<? extends Entry> chartData, int selectedIndex) {
        if (chartData.isEmpty()) {
            return Collections.emptyList();
        }

        int lastIndex = Math.min(selectedIndex, chartData.size() - 1);

        if (lastIndex < 0 || lastIndex >= chartData.size()) {
            return Collections.emptyList();
        }

        int unSelectLineStart = lastIndex;

        List<? extends Entry> rightSideValues = chartData.subList(unSelectLineStart, chartData.size());
        CustomLineDataSet dataSetUnSelected = getDataSetWithConfig(rightSideValues, "unSelectDataSet", chartViewDrawable.getUnSelectLineColor());
        setGradient(dataSetUnSelected, chartViewDrawable.getUnSelectGradient());

        int selectedLineStart = 0;
        int selectedLineEnd = lastIndex;
        List<? extends Entry> leftSideValues = chartData.subList(selectedLineStart, selectedLineEnd + 1);
        CustomLineDataSet dataSetSelected = getDataSetWithConfig(leftSideValues, "dataSetSelected", chartViewDrawable.getSelectLineColor());
        // Casts the selected entry, so every element must be a PortfolioChartPointView.
        setSelectedGradientColor(chartData, dataSetSelected, lastIndex);
        List<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSetUnSelected);
        dataSets.add(dataSetSelected);

        return dataSets;
    }

    /**
     * A negative value from getPortfolioLifeTimeMoneyMwr picks the negative gradient, line shader
     * and limit color; zero or more picks the positive ones. The limit line at index 0, the max
     * line, is replaced by one in the matching color at the same value. With no limit lines, only
     * the line color set earlier remains.
     */
    private void setSelectedGradientColor(@NonNull List<? extends Entry> chartData, CustomLineDataSet selectedDataSet, int lastIndex) {
        PortfolioChartPointView pointView = (PortfolioChartPointView) chartData.get(lastIndex);
        YAxis leftAxis = chartView.getAxisLeft();

        if (leftAxis.getLimitLines().size() > 0) {
            LimitLine maximumLimitLine = leftAxis.getLimitLines().remove(0);
            LimitLine newMaximumLimitLine;
            if (pointView.getPortfolioLifeTimeMoneyMwr().compareTo(BigDecimal.ZERO) < 0) {
                setGradient(selectedDataSet, chartViewDrawable.getSelectNegativeGradient());
                selectedDataSet.setLineShader(chartViewDrawable.getSelectNegativeLineGradient());
                newMaximumLimitLine = getLimitLine(chartViewDrawable.getLimitLineNegativeColor(), maximumLimitLine.getLimit());
            } else {
                setGradient(selectedDataSet, chartViewDrawable.getSelectPositiveGradient());
                selectedDataSet.setLineShader(chartViewDrawable.getSelectPositiveLineGradient());
                newMaximumLimitLine = getLimitLine(chartViewDrawable.getLimitLinePositiveColor(), maximumLimitLine.getLimit());

                chartView.invalidate();
            }
            leftAxis.getLimitLines().add(0, newMaximumLimitLine);
        }
    }

    /**
     * Copies the values into a new list, so the set does not share the caller's sublist.
     * Highlighting, circles, values and fill start off, and callers turn on what they need.
     */
    private CustomLineDataSet getDataSetWithConfig(List<? extends Entry> values, String name, @ColorInt int lineColor) {
        CustomLineDataSet dataSet = new CustomLineDataSet(new ArrayList<Entry>(values), name);

        dataSet.setHighlightEnabled(false);
        dataSet.setColor(lineColor);
        dataSet.setDrawIcons(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(false);
        dataSet.setFormLineWidth(1f);
        dataSet.setValueTextSize(9f);
        dataSet.setFormSize(15.f);
        return dataSet;
    }

    /**
     * Turns on a filled area drawn with the given drawable, in linear mode, with the custom fill
     * formatter deciding the fill edge.
     */
    private void setGradient(LineDataSet dataSet, Drawable drawable) {
        dataSet.setDrawFilled(true);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setFillDrawable(drawable);
        dataSet.setFillFormatter(new CustomFillFormatter());
    }

    private void setupDataSets(LineChart chartView, List<ILineDataSet> dataSetList) {
        LineData data = new LineData(dataSetList);
        // Clearing first drops the old data and highlight state before the new data is attached.
        chartView.clear();
        chartView.setData(data);
    }

    /**
     * Index 0 is always the base set. The two removals at index 1 drop the old dimmed and
     * highlighted sets, each only if present. Callers must pass a non-empty list and an index of 0
     * or more, because the new sets are read with get(0) and get(1). checkChartPaddingMode reads
     * the field lastSelectedIndex, so callers set it first.
     */
    private synchronized void updateDataSetsByIndex(LineChart chartView, int selectedIndex, List<? extends Entry> chartData) {

        checkChartPaddingMode();

        if (chartView.getLineData().getDataSetCount() > 1) {
            chartView.getLineData().removeDataSet(1);
        }
        if (chartView.getLineData().getDataSetCount() > 1) {
            chartView.getLineData().removeDataSet(1);
        }

        List<LineDataSet> selectableDataSets = initSelectableDataSets(chartData, selectedIndex);

        chartView.getLineData().addDataSet(selectableDataSets.get(0));
        chartView.getLineData().addDataSet(selectableDataSets.get(1));

        // Makes the chart recompute its bounds from the changed set list.
        chartView.notifyDataSetChanged();
    }

    /**
     * Entries from the base data give their index through getIndex; other entries must carry an
     * Integer index in getData. The handler rebuilds the sets, highlights the point and reports it
     * to events. When nothing is selected, the last index is selected again so a highlight stays
     * on screen.
     */
    private OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                final int selectedIndex;
                if (e instanceof PortfolioChartPointView) {
                    selectedIndex = ((PortfolioChartPointView) e).getIndex();
                } else {
                    selectedIndex = (Integer) e.getData();
                }
                lastSelectedIndex = selectedIndex;

                updateDataSetsByIndex(chartView, lastSelectedIndex, data);

                highLightPointInternal(data, lastSelectedIndex);

                if (events != null) {
                    events.onPointSelected(data.get(selectedIndex));
                }
                Timber.d("onValueSelected(%s)", e);
            }

            @Override
            public void onNothingSelected() {
                selectPointInternal(data, lastSelectedIndex);

                Timber.d("onNothingSelected");
            }
        };
    }

    /**
     * Runs once after the next layout pass, then removes itself. The drawable layers and marker
     * are sized from the chart's measured pixels before any data is drawn, and a null list only
     * prepares the layers.
     */
    private void initDrawAfterMeasured(final List<PortfolioChartPointView> chartData, final Long portfolioOpenDate) {
        chartView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                chartViewDrawable.initChartLayersRes(chartView.getMeasuredWidth(), chartView.getMeasuredHeight(),
                        (int) Utils.convertDpToPixel(HIGHLIGHT_WIDTH, getContext()));
                configMarkers(chartView);

                if (chartData != null) {
                    initChartData(portfolioOpenDate, chartData);
                }

                chartView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Returns lastSelectedIndex while it is a valid position in data; otherwise returns the last
     * index, which is -1 for an empty list.
     */
    public int getSelectedIndex() {
        if (lastSelectedIndex > -1 && lastSelectedIndex < data.size()) {
            return lastSelectedIndex;
        }

        return data.size() - 1;
    }

    public void setSelectedIndex(int itemIndex) {
        lastSelectedIndex = itemIndex;
        selectPointInternal(data, lastSelectedIndex);
    }

    /**
     * The range check uses the field lastSelectedIndex, and the lookup uses selectedIndex; every
     * caller passes the same value. When it is out of range, the last point is highlighted without
     * rebuilding the sets. highlightValue targets data set 0, the base set, with callListener
     * false, so it does not call the value-selected listener.
     */
    private void selectPointInternal(List<PortfolioChartPointView> chartData, int selectedIndex) {
        if (chartView.getLineData() == null) {
            return;
        }
        if (lastSelectedIndex < 0 || lastSelectedIndex >= chartData.size()) {
            int lastDateIndex = chartData.size() - 1;
            if (lastDateIndex >= 0 && lastDateIndex < chartData.size()) {
                chartView.highlightValue(chartData.get(lastDateIndex).getX(), chartData.get(lastDateIndex).getY(), 0, false);
            }
        } else {
            updateDataSetsByIndex(chartView, lastSelectedIndex, chartData);
            chartView.highlightValue(chartData.get(selectedIndex).getX(), chartData.get(selectedIndex).getY(), 0, false);
        }
    }

    /**
     * Same choice as selectPointInternal but only moves the highlight; the listener has already
     * rebuilt the sets.
     */
    private void highLightPointInternal(List<PortfolioChartPointView> chartData, int selectedIndex) {
        if (lastSelectedIndex < 0 || lastSelectedIndex >= chartData.size()) {
            int lastDateIndex = chartData.size() - 1;
            if (lastDateIndex >= 0 && lastDateIndex < chartData.size()) {
                chartView.highlightValue(chartData.get(lastDateIndex).getX(), chartData.get(lastDateIndex).getY(), 0, false);
            }
        } else {
            chartView.highlightValue(chartData.get(selectedIndex).getX(), chartData.get(selectedIndex).getY(), 0, false);
        }
    }

    /**
     * Replaces what the chart shows with a copy of chartData. A null list leaves the chart visible
     * but empty. If the chart is already measured it is drawn now; otherwise drawing waits for the
     * layout that requestLayout starts.
     */
    public void showChartPoints(List<PortfolioChartPointView> chartData, Long portfolioOpenDate) {
        loaderHolder.setVisibility(View.GONE);
        errorHolder.setVisibility(View.GONE);
        chartView.setVisibility(View.VISIBLE);

        data.clear();
        if (chartView.getLineData() != null) {
            chartView.getLineData().clearValues();
            chartView.setData(null);
            chartView.setRenderer(null);
        }

        if (chartData == null) {
            return;
        }
        data = new ArrayList<>(chartData);

        if (chartView.getMeasuredHeight() > 0 && chartView.getMeasuredWidth() > 0) {
            initChartData(portfolioOpenDate, data);
        } else {
            initDrawAfterMeasured(data, portfolioOpenDate);
            chartView.requestLayout();
        }
    }

    public void showError() {
        retryBtn.setVisibility(View.VISIBLE);
        chartView.setVisibility(View.INVISIBLE);
        loaderHolder.setVisibility(View.GONE);
        loadingPercentValue.setVisibility(View.GONE);
        errorHolder.setVisibility(View.VISIBLE);

        loadStatus.setText(R.string.chart_status_error);
        errorHolder.setVisibility(View.VISIBLE);
        // The whole status holder acts as the retry target. The listener stays attached when
        // showLoaderPlaceholder later reuses the holder.
        errorHolder.setOnClickListener(v -> {
            if (events != null) {
                events.onRetry();
            }
        });
    }

    public void showLoader() {
        chartView.setVisibility(View.INVISIBLE);
        errorHolder.setVisibility(View.GONE);
        loadingPercentValue.setVisibility(View.GONE);

        loaderHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the error holder with loading text and no retry button, instead of the spinner shown
     * by showLoader.
     */
    public void showLoaderPlaceholder() {
        retryBtn.setVisibility(View.GONE);
        chartView.setVisibility(View.INVISIBLE);
        loaderHolder.setVisibility(View.GONE);
        loadingPercentValue.setVisibility(View.GONE);
        loadStatus.setText(R.string.chart_status_loading);
        errorHolder.setVisibility(View.VISIBLE);
    }

    public void setEvents(ChartEvents events) {
        this.events = events;
    }

    /**
     * Callback from the view to its owner. onPointSelected receives the point at the chosen index
     * in data, and onRetry is triggered by tapping the error holder.
     */
    public interface ChartEvents {
        void onPointSelected(PortfolioChartPointView pointView);

        void onRetry();
    }

}
