/*
 * A chart widget that draws a line of price points with a movable selection and switches between
 * chart, loader, placeholder and error states. The constructors run initUI, which inflates the
 * layout, binds the views, configures the chart and waits for the first layout. showChartPoints
 * copies the points and builds the datasets at once if the chart already has a size, or after the
 * next layout if not. A tap, setSelectedIndex or the posted call at the end of initChartData picks
 * an index, rebuilds the two selection datasets around it, highlights it and tells ChartEvents.
 * The data list and lastSelectedIndex are shared by the axis formatter, the selection listener and
 * the padding-mode logic.
 */
package ru.ralvoza.space.activities.quotations.details.chartView;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.main.views.chart.ChartShadowOverlay;
import ru.ralvoza.space.activities.portfolio.extended.utils.PortfolioChartViewDrawable;
import ru.ralvoza.space.activities.quotations.details.viewdata.BaseChartPointView;
import ru.ralvoza.space.activities.quotations.details.viewdata.EquityChartPointView;
import ru.ralvoza.space.activities.quotations.details.viewdata.QuotationChartMarkerView;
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

public class BaseQuotationChartView extends ConstraintLayout {

    /**
     * Used both as the highlighted point's circle radius and as the extra upward shift of the
     * marker.
     */
    private static final int POINT_SIZE = 13;
    /**
     * Extra bottom space in dp, added below the room reserved for the x-axis labels.
     */
    private static final int BOTTOM_CHART_OFFSET = 5;

    /**
     * Width of the vertical highlight line; initDrawAfterMeasured also converts it from dp to px
     * to size the layer resources.
     */
    private static final float HIGHLIGH_WIDTH = 1.5f;
    /**
     * Static and shared by every instance, but recomputed from dp in initUI each time an instance
     * is created.
     */
    private static float LIMIT_LINE_W;
    private static float LIMIT_LINE_SPACE;

    @BindView(R.id.chart_view)
    LineChart chartView;

    @BindView(R.id.loading_status_holder)
    ViewGroup errorHolder;
    @BindView(R.id.loading_status)
    TextView loadStatus;
    @BindView(R.id.retry_button)
    ImageView retryBtn;
    @BindView(R.id.chart_loading_percent_value)
    TextView loadingPercentValue;
    @BindView(R.id.loader_holder)
    ViewGroup loaderHolder;
    @BindView(R.id.placeholder_holder)
    LinearLayout placeholderHolder;
    @BindView(R.id.img_placeholder)
    AppCompatImageView imagePlaceholder;

    /**
     * Pixel padding used for the top, left and right viewport offsets, and by prepareMin and
     * prepareMax to widen the y range by the same visual margin.
     */
    private float chartPadding;
    private PortfolioChartViewDrawable chartViewDrawable;

    /**
     * Replaced, not changed in place, by showChartPoints; the x-axis formatter and the selection
     * methods all read this field.
     */
    private List<BaseChartPointView> data;

    private String dateFormat;
    private String currency;
    private ChartEvents events;
    /**
     * -1 means nothing has been chosen yet; getSelectedIndex then falls back to the last point.
     */
    private int lastSelectedIndex = -1;
    private ChartShadowOverlay shadowOverlay;

    public BaseQuotationChartView(Context context) {
        super(context);
        initUI();
    }

    public BaseQuotationChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public BaseQuotationChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    /**
     * The order matters: the layout must be inflated before ButterKnife binds the fields, and the
     * fields must be bound before configChart and loaderHolder are used.
     */
    private void initUI() {
        LIMIT_LINE_W = Utils.convertDpToPixel(1.15f, getContext());
        LIMIT_LINE_SPACE = Utils.convertDpToPixel(2.02f, getContext());
        data = new ArrayList<>();

        inflate(getContext(), R.layout.portfolio_chart_view, this);
        ButterKnife.bind(this);
        // Default pattern passed to the marker until setAdditionalValues replaces it.
        dateFormat = "dd.MM.yy";

        loaderHolder.addView(BaseViewFactory.initLoader(getContext()), 0);
        chartViewDrawable = new PortfolioChartViewDrawable(getContext());
        placeholderHolder.setGravity(Gravity.CENTER_HORIZONTAL);
        configChart(chartView);

        ViewUtils.disableTouchTheft(chartView);
        chartView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        chartView.setOnChartValueSelectedListener(getOnChartValueSelectedListener());
        // Registers a one-shot layout listener with the still-empty list and no open date, so
        // layer resources and the marker exist once the chart gets its size.
        initDrawAfterMeasured(data, null);
    }

    /**
     * Reserves twice the x-axis label text size below the plot. configChart calls it before
     * configAxisFont, so it uses the axis text size set before configAxisFont runs, not the 10f
     * set there.
     */
    private float measureLegendTextSize(LineChart chartView) {
        return chartView.getXAxis().getTextSize() * 2f;
    }

    /**
     * Turns off zoom, legend and description. The x axis is placed at the bottom with exactly four
     * date labels. The left axis keeps its scale and limit lines but draws transparent text and
     * grid, and the right axis is disabled.
     */
    private void configChart(LineChart chartView) {
        updateChartPaddings(chartView);

        chartView.getDescription().setEnabled(false);
        chartView.setDoubleTapToZoomEnabled(false);
        chartView.setPinchZoom(false);
        chartView.setScaleEnabled(false);
        chartView.setTouchEnabled(true);

        Legend legend = chartView.getLegend();
        legend.setEnabled(false);
        chartView.setDragDecelerationFrictionCoef(0.9f);

        XAxis xAxis = chartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        xAxis.setAvoidFirstLastClipping(true);

        xAxis.setLabelCount(4, true);
        xAxis.setYOffset(10f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularityEnabled(true);

        xAxis.setValueFormatter(getDateFormatter());
        configAxisFont(xAxis);

        YAxis leftAxis = chartView.getAxisLeft();
        leftAxis.setGridColor(getResources().getColor(R.color.transparent));
        leftAxis.setTextColor(Color.TRANSPARENT);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = chartView.getAxisRight();
        rightAxis.setEnabled(false);

        // The custom renderer receives the bitmap from getPointDrawable, and the left axis gets
        // the fullscreen y-axis renderer bound to the left transformer.
        CustomLineChartRenderer lineChartRenderer = new CustomLineChartRenderer(chartView, chartView.getAnimator(),
                chartView.getViewPortHandler());
        lineChartRenderer.setPointBitmap(getPointDrawable());
        chartView.setRenderer(lineChartRenderer);
        chartView.setRendererLeftYAxis(new YAxisRendererFullscreen(chartView.getViewPortHandler(), chartView.getAxisLeft(),
                chartView.getTransformer(YAxis.AxisDependency.LEFT)));
    }

    private void updateChartPaddings(LineChart chartView) {
        chartPadding = Utils.convertDpToPixel(9.099999f, getContext());
        // Top, left and right offsets all equal chartPadding; the bottom offset is the label room
        // plus BOTTOM_CHART_OFFSET converted to pixels.
        chartView.setViewPortOffsets(chartPadding, chartPadding, chartPadding, measureLegendTextSize(chartView) + Utils.convertDpToPixel(BOTTOM_CHART_OFFSET, getContext()));
    }

    private void configMarkers(LineChart chartView) {
        chartView.setMarker(initMarkerView());
    }

    /**
     * Builds an overlay with two selection shaders and one loading shader from chartViewDrawable,
     * each given black as its color.
     */
    private ChartShadowOverlay initSelectedShadowOverlay() {
        ChartShadowOverlay chartShadowOverlay = new ChartShadowOverlay(chartView, chartView.getViewPortHandler());
        chartShadowOverlay.addSelectionOverlayShader(chartViewDrawable.getHighLightOverlayShader1(), Color.BLACK);
        chartShadowOverlay.addSelectionOverlayShader(chartViewDrawable.getHighLightOverlayShader2(), Color.BLACK);
        chartShadowOverlay.addLoadingOverlayShader(chartViewDrawable.getNoDataOverlayShader(), Color.BLACK);
        return chartShadowOverlay;
    }

    /**
     * The x value is cast to int, which truncates toward zero, then clamped into the list. With 5
     * points, 7.8 becomes 7 and then 4, and -2.5 becomes -2 and then 0.
     */
    private ValueFormatter getDateFormatter() {

        return new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                if (data == null) return "";
                int index = (int) value;
                if (index < 0) {
                    index = 0;
                } else if (index > data.size() - 1) {
                    index = data.size() - 1;
                }
                return DateFormatUtils.formatDD_MM_YY_POINT(data.get(index).getDate());
            }
        };
    }

    private void configAxisFont(AxisBase axisBase) {
        axisBase.setTextSize(10f);
        axisBase.setTextColor(getResources().getColor(R.color.white80));
    }


    /**
     * The marker is measured with unspecified specs so its height is known before the offset is
     * set. It is moved right by HIGHLIGH_WIDTH and up by its height plus POINT_SIZE, so a
     * 60px-tall marker gets a y offset of -73 and sits above the point.
     */
    private IMarker initMarkerView() {
        QuotationChartMarkerView quotationChartMarkerView = new QuotationChartMarkerView(getContext());
        quotationChartMarkerView.setGravity(Gravity.TOP);
        quotationChartMarkerView.setCurrency(currency);
        quotationChartMarkerView.setDateFormat(dateFormat);
        quotationChartMarkerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        quotationChartMarkerView.setOffset(HIGHLIGH_WIDTH, (quotationChartMarkerView.getMeasuredHeight() + POINT_SIZE) * -1);
        return quotationChartMarkerView;
    }

    /**
     * The marker is rebuilt at once so the new currency and pattern take effect. The x-axis labels
     * do not use dateFormat; they keep their fixed formatter.
     */
    public void setAdditionalValues(String currency, String dateFormat) {
        this.currency = currency;
        this.dateFormat = dateFormat;

        reinitMarker();
    }

    private void reinitMarker() {
        configMarkers(chartView);
    }

    private Bitmap getPointDrawable() {
        return ImageUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.cirlcle_point_background));
    }

    /**
     * Sets the y range exactly to the given bounds and replaces every limit line with two dashed
     * ones. The max line is added first, so it sits at index 0, the line setSelectedGradientColor
     * swaps when the selection changes.
     */
    private void initMinMaxLimitLines(float pMin, float pMax) {
        YAxis yAxis = chartView.getAxisLeft();

        yAxis.setAxisMaximum(pMax);
        yAxis.setAxisMinimum(pMin);

        yAxis.getLimitLines().clear();
        yAxis.addLimitLine(getLimitLine(chartViewDrawable.getLimitLineColor(), pMax));
        yAxis.addLimitLine(getLimitLine(chartViewDrawable.getLimitLineColor(), pMin));
        yAxis.setDrawLimitLinesBehindData(true);
    }

    /**
     * The line has no label and is dashed with LIMIT_LINE_W long dashes, LIMIT_LINE_SPACE gaps and
     * zero phase.
     */
    private LimitLine getLimitLine(int color, float pValue) {
        LimitLine limitLine = new LimitLine(pValue, null);
        limitLine.setLineWidth(0.5f);
        limitLine.enableDashedLine(LIMIT_LINE_W, LIMIT_LINE_SPACE, 0f);
        limitLine.setLineColor(color);
        return limitLine;
    }

    /**
     * Dataset order is fixed: index 0 is the base set, index 1 the unselected part and index 2 the
     * selected part. updateDataSetsByIndex depends on this order when it removes and re-adds the
     * last two sets.
     */
    private void initChartData(Long openDate, List<? extends BaseChartPointView> dataList) {
        List<ILineDataSet> listDataSets = new ArrayList<>();
        // Color 0 is fully transparent, so the base line itself is invisible and serves as the
        // highlight and circle carrier that selectPointInternal highlights at dataset index 0.
        CustomLineDataSet baseDataset = getDataSetWithConfig(dataList, "baseDataSet", 0);
        baseDataset.setHighlightEnabled(true);
        baseDataset.setDrawCircleHole(false);

        baseDataset.setCircleRadius(POINT_SIZE);
        baseDataset.setHighLightColor(Color.BLACK);
        baseDataset.setHighLightShader(chartViewDrawable.getHighLightGradientLine());

        baseDataset.setHighlightLineWidth(HIGHLIGH_WIDTH);
        baseDataset.setDrawHorizontalHighlightIndicator(false);

        listDataSets.add(baseDataset);
        listDataSets.addAll(initSelectableDataSets(dataList, getSelectedIndex()));
        setupDataSets(chartView, listDataSets);

        if (openDate != null) {
            // calcMinMax refreshes XMin and XMax before they are read. An open date earlier than
            // the first point pushes the x-axis minimum left, leaving empty space that the loading
            // percent describes.
            baseDataset.calcMinMax();
            float min = Math.min(openDate, baseDataset.getXMin());
            chartView.getXAxis().setAxisMinimum(min);
            float max = baseDataset.getXMax();
            int count = dataList.size();

            calculateLoadingProgress(min, max, count);
        } else {
            // Without an open date, the axis returns to its automatic minimum and no loading
            // percent is shown.
            chartView.getXAxis().resetAxisMinimum();
            loadingPercentValue.setVisibility(GONE);
            checkChartPaddingMode();
        }

        // Runs only when an overlay has been set; the overlay's selection region starts at the
        // first point.
        if (shadowOverlay != null) {
            if (!dataList.isEmpty()) {
                Entry entry = dataList.get(0);
                shadowOverlay.setStartSelectionPosition(entry);
            }
        }

        // With yMax 110, yMin 90, chartPadding 25px and a 500px-tall chart, each bound moves by 20
        // * 25 / 500 = 1, so the axis spans 89 to 111.
        initMinMaxLimitLines(prepareMin(baseDataset.getYMax(), baseDataset.getYMin()), prepareMax(baseDataset.getYMax(), baseDataset.getYMin()));

        // Posted so it runs after the current setup finishes. It selects the last point, which
        // rebuilds the selection datasets and notifies the events listener.
        post(() -> {
            if (!dataList.isEmpty()) selectPoint(dataList.get(dataList.size() - 1));
        });
    }

    /**
     * The percentage is points per day between the two x bounds. count * 100 / countOfDays is
     * integer division before floor, so 20 points over 30 days gives 66. Zero days gives 100, and
     * 100 or more hides the label.
     */
    private void calculateLoadingProgress(float min, float max, int count) {
        int countOfDays = DateUtils.daysBetween((long) min, (long) max);
        int percenOfDate = 100;
        if (countOfDays > 0) {
            percenOfDate = (int) Math.floor(count * 100 / countOfDays);
        }
        loadingPercentValue.setVisibility(percenOfDate < 100 ? VISIBLE : GONE);
        loadingPercentValue.setText(getContext().getString(R.string.portfolio_loading_percent, percenOfDate));
        checkChartPaddingMode();
    }

    /**
     * The right padding is filled as selected when the last point is chosen, or as loading if
     * there is at most one point; otherwise it is left unfilled. The left padding reads the
     * percent label's visibility, so this must run after that visibility is set.
     */
    private void checkChartPaddingMode() {
        if (shadowOverlay == null) return;
        boolean isLastPoint = lastSelectedIndex == (data.size() - 1);

        if (isLastPoint) {
            shadowOverlay.setRightPaddingFillMode(data.size() <= 1 ? ChartShadowOverlay.PaddingFillMode.LOADING : ChartShadowOverlay.PaddingFillMode.SELECTED);
        } else {
            shadowOverlay.setRightPaddingFillMode(ChartShadowOverlay.PaddingFillMode.NON);
        }
        shadowOverlay.setLeftPaddingFillMode(loadingPercentValue.getVisibility() == View.VISIBLE ? ChartShadowOverlay.PaddingFillMode.LOADING : ChartShadowOverlay.PaddingFillMode.SELECTED);
    }

    /**
     * The range is widened by the fraction chartPadding divided by the chart's measured height, so
     * a zero height would divide by zero; the callers run only after measurement.
     */
    private float prepareMax(float yMax, float yMin) {
        return yMax + Math.abs(yMax - yMin) * chartPadding / chartView.getMeasuredHeight();
    }

    private float prepareMin(float yMax, float yMin) {
        return yMin - Math.abs(yMax - yMin) * chartPadding / chartView.getMeasuredHeight();
    }

    /**
     * Both parts include the selected point so the two lines meet. With 10 points and index 3, the
     * selected set holds points 0 to 3 and the unselected set points 3 to 9. An index past the end
     * is clamped to the last point, and a negative one yields no sets.
     */
    private List<LineDataSet> initSelectableDataSets(List<? extends Entry> dataList, int index) {
        if (dataList.isEmpty()) {
            return Collections.emptyList();
        }
        int selectedIndex = Math.min(index, dataList.size() - 1);
        if (selectedIndex < 0 || selectedIndex >= dataList.size()) {
            return Collections.emptyList();
        }
        CustomLineDataSet unSelectDataSet = getDataSetWithConfig(dataList.subList(selectedIndex, dataList.size()), "unSelectDataSet", chartViewDrawable.getUnSelectLineColor());
        setGradient(unSelectDataSet, chartViewDrawable.getUnSelectGradient());

        CustomLineDataSet selectDataSet = getDataSetWithConfig(dataList.subList(0, selectedIndex + 1), "dataSetSelected", chartViewDrawable.getSelectLineColor());
        setSelectedGradientColor(dataList, selectDataSet, selectedIndex);
        List<LineDataSet> listDataSets = new ArrayList<>();
        listDataSets.add(unSelectDataSet);
        listDataSets.add(selectDataSet);
        return listDataSets;
    }

    /**
     * Every entry must be an EquityChartPointView or the casts throw. A selected cost below the
     * first point's cost gives the negative fill, line shader and max-line color; an equal or
     * higher cost gives the positive ones. The limit line at index 0 is swapped in place and keeps
     * its value, and nothing changes while there are no limit lines.
     */
    private void setSelectedGradientColor(List<? extends Entry> dataList, CustomLineDataSet selectDataSet, int selectedIndex) {
        EquityChartPointView firstInChart = (EquityChartPointView) dataList.get(0);
        EquityChartPointView selectedValue = (EquityChartPointView) dataList.get(selectedIndex);
        YAxis yAxis = chartView.getAxisLeft();

        if (yAxis.getLimitLines().size() > 0) {

            LimitLine limitLine = yAxis.getLimitLines().remove(0);
            if (selectedValue.getCostValue() < firstInChart.getCostValue()) {
                setGradient(selectDataSet, chartViewDrawable.getSelectNegativeGradient());
                selectDataSet.setLineShader(chartViewDrawable.getSelectNegativeLineGradient());
                yAxis.getLimitLines().add(0, getLimitLine(chartViewDrawable.getLimitLineNegativeColor(), limitLine.getLimit()));

            } else {
                setGradient(selectDataSet, chartViewDrawable.getSelectPositiveGradient());
                selectDataSet.setLineShader(chartViewDrawable.getSelectPositiveLineGradient());
                yAxis.getLimitLines().add(0, getLimitLine(chartViewDrawable.getLimitLinePositiveColor(), limitLine.getLimit()));
                chartView.invalidate();
            }
        }
    }

    /**
     * Copies the list into a new ArrayList so sub-list views are not kept. Everything that is
     * drawn is switched off, and callers turn on the fill or highlight they need.
     */
    private CustomLineDataSet getDataSetWithConfig(List<? extends Entry> dataList, String name, int lineColor) {
        CustomLineDataSet dataSet = new CustomLineDataSet(new ArrayList<>(dataList), name);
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
     * Switches the set to filled, straight-segment drawing with the given drawable as the fill.
     */
    private void setGradient(LineDataSet dataSet, Drawable gradient) {
        dataSet.setDrawFilled(true);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setFillDrawable(gradient);
        dataSet.setFillFormatter(new CustomFillFormatter());
    }

    private void setupDataSets(LineChart lineChart, List<ILineDataSet> listDataSets) {
        LineData lineData = new LineData(listDataSets);
        // The chart is cleared before the new data is set.
        lineChart.clear();
        lineChart.setData(lineData);
    }

    /**
     * Removing at index 1 twice drops the previous unselected and selected sets and leaves the
     * base set at index 0; then the new pair is appended in the same order. checkChartPaddingMode
     * reads lastSelectedIndex, so callers must set it first.
     */
    private synchronized void updateDataSetsByIndex(LineChart chartView, int index, List<? extends Entry> data) {
        checkChartPaddingMode();
        if (chartView.getLineData().getDataSetCount() > 1) {
            chartView.getLineData().removeDataSet(1);
        }
        if (chartView.getLineData().getDataSetCount() > 1) {
            chartView.getLineData().removeDataSet(1);
        }
        List<LineDataSet> listDataSets = initSelectableDataSets(data, index);
        chartView.getLineData().addDataSet(listDataSets.get(0));
        chartView.getLineData().addDataSet(listDataSets.get(1));
        chartView.notifyDataSetChanged();
    }

    /**
     * A tap selects the touched entry. When the chart reports nothing selected, the last chosen
     * index is reapplied so that point stays highlighted.
     */
    private OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                selectPoint(e);
            }

            @Override
            public void onNothingSelected() {
                selectPointInternal(data, lastSelectedIndex);
                Timber.d("onNothingSelected");
            }
        };
    }

    /**
     * The index comes from EquityChartPointView.getIndex, or else from the entry's data object,
     * which must then be an Integer. The index must be valid for data, since it is passed to
     * data.get for the events callback.
     */
    private void selectPoint(Entry e) {
        final int index;
        if (e instanceof EquityChartPointView) {
            index = ((EquityChartPointView) e).getIndex();
        } else {
            index = (Integer) e.getData();
        }
        lastSelectedIndex = index;

        updateDataSetsByIndex(chartView, index, data);
        highLightPointInternal(data, lastSelectedIndex);
        if (events != null) {
            events.onPointSelected(data.get(index));
        }
        Timber.d("onValueSelected(%s)", e);
    }

    /**
     * The listener removes itself after its first call. It sizes the layer resources to the
     * measured chart, rebuilds the marker and then builds the captured list, which is not re-read
     * from the field.
     */
    private void initDrawAfterMeasured(List<? extends BaseChartPointView> data, Long portfolioOpenDate) {
        chartView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Timber.d("showChartPoints after measure");
                chartViewDrawable.initChartLayersRes(chartView.getMeasuredWidth(), chartView.getMeasuredHeight(), (int) Utils.convertDpToPixel(HIGHLIGH_WIDTH, getContext()));
                configMarkers(chartView);
                if (data != null) initChartData(portfolioOpenDate, data);

                chartView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * Returns lastSelectedIndex while it is within the list, otherwise the last index, which is -1
     * for an empty list.
     */
    public int getSelectedIndex() {
        return lastSelectedIndex > -1 && lastSelectedIndex < data.size() ? lastSelectedIndex : (data.size() - 1);
    }

    /**
     * The index is stored before selecting. An out-of-range index only highlights the last point
     * and does not rebuild the selection sets.
     */
    public void setSelectedIndex(int index) {
        lastSelectedIndex = index;
        selectPointInternal(data, index);
    }

    /**
     * highlightValue targets dataset 0, the base set, and passes false for callListener, so
     * onValueSelected is not triggered again and there is no loop back into selectPoint.
     */
    private void selectPointInternal(List<? extends BaseChartPointView> data, int index) {
        if (lastSelectedIndex >= 0 && lastSelectedIndex < data.size()) {
            updateDataSetsByIndex(chartView, lastSelectedIndex, data);
            chartView.highlightValue(data.get(index).getX(), data.get(index).getY(), 0, false);
        } else {
            int size = data.size() - 1;
            if (size >= 0 && size < data.size()) {
                chartView.highlightValue(data.get(size).getX(), data.get(size).getY(), 0, false);
            }
        }
    }

    /**
     * Same highlight rule as selectPointInternal but without rebuilding datasets, for use after
     * selectPoint has already rebuilt them.
     */
    private void highLightPointInternal(List<? extends BaseChartPointView> data, int index) {
        if (lastSelectedIndex >= 0 && lastSelectedIndex < data.size()) {
            chartView.highlightValue(data.get(index).getX(), data.get(index).getY(), 0, false);
        } else {
            int size = data.size() - 1;
            if (size >= 0 && size < data.size()) {
                chartView.highlightValue(data.get(size).getX(), data.get(size).getY(), 0, false);
            }
        }
    }

    /**
     * Switches to the chart state and drops the old points, data and renderer first; a null list
     * stops there and leaves an empty chart. The new list is copied, then built now if the chart
     * has a size, or else after the requested layout.
     */
    public void showChartPoints(List<? extends BaseChartPointView> data, Long portfolioOpenDate) {
        loaderHolder.setVisibility(GONE);
        errorHolder.setVisibility(GONE);
        chartView.setVisibility(VISIBLE);
        this.data.clear();

        if (chartView.getLineData() != null) {
            chartView.getLineData().clearValues();
            chartView.setData(null);
            chartView.setRenderer(null);
        }
        if (data == null) {
            return;
        }
        this.data = new ArrayList<>(data);
        if (chartView.getMeasuredHeight() > 0 && chartView.getMeasuredWidth() > 0) {
            initChartData(portfolioOpenDate, this.data);
            Timber.d("showChartPoints already measured");
        } else {
            Timber.d("showChartPoints request measure");
            initDrawAfterMeasured(this.data, portfolioOpenDate);
            chartView.requestLayout();
        }

    }

    /**
     * Shows the retry icon and image and makes the whole error holder clickable, forwarding the
     * click to onRetry when a listener is set.
     */
    public void showError() {
        retryBtn.setVisibility(VISIBLE);
        chartView.setVisibility(INVISIBLE);
        loaderHolder.setVisibility(GONE);
        loadingPercentValue.setVisibility(GONE);
        errorHolder.setVisibility(VISIBLE);
        imagePlaceholder.setVisibility(VISIBLE);
        loadStatus.setText(R.string.chart_status_error);
        errorHolder.setVisibility(VISIBLE);
        errorHolder.setOnClickListener(v -> {
            if (events != null) {
                events.onRetry();
            }
        });
    }

    /**
     * Shows the unavailable message without the retry icon or image, and registers no click
     * handler.
     */
    public void showChartUnavailableError() {
        retryBtn.setVisibility(GONE);
        chartView.setVisibility(INVISIBLE);
        loaderHolder.setVisibility(GONE);
        loadingPercentValue.setVisibility(GONE);
        errorHolder.setVisibility(VISIBLE);
        imagePlaceholder.setVisibility(GONE);
        loadStatus.setText(R.string.equity_chart_status_unavailable);
        errorHolder.setVisibility(VISIBLE);
    }

    /**
     * Hides the chart and error views and shows only the loader added in initUI.
     */
    public void showLoader() {
        chartView.setVisibility(INVISIBLE);
        errorHolder.setVisibility(GONE);
        loadingPercentValue.setVisibility(GONE);
        loaderHolder.setVisibility(VISIBLE);
    }

    /**
     * Reuses the error holder to show a loading message with the image, instead of the loader
     * view.
     */
    public void showLoaderPlaceholder() {
        retryBtn.setVisibility(GONE);
        chartView.setVisibility(INVISIBLE);
        loaderHolder.setVisibility(GONE);
        loadingPercentValue.setVisibility(GONE);
        loadStatus.setText(R.string.chart_status_loading);
        errorHolder.setVisibility(VISIBLE);
        imagePlaceholder.setVisibility(VISIBLE);
    }

    public void setEvents(ChartEvents events) {
        this.events = events;
    }

    /**
     * Callback for the host: onPointSelected receives the chosen point after each selection, and
     * onRetry fires when the error holder shown by showError is clicked.
     */
    public interface ChartEvents {
        void onPointSelected(BaseChartPointView selectPoint);

        void onRetry();
    }

}
