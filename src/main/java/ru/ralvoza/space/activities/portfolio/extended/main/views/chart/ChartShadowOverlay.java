/*
 * A chart marker that paints shaded bands over the line chart instead of drawing a popup:
 * selection layers run from the start point's pixel x to the touch x, and loading layers run from
 * the content's left edge to that start x. The left and right padding strips can be filled with
 * either set of layers as well. Shaders and colors are registered in pairs and painted in order
 * with one reused Paint. Axis labels, limit lines, highlights and extras are then drawn again so
 * the bands don't hide them. The start point must be set before the chart draws the marker,
 * because draw converts it to pixels.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.views.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChartShadowOverlay implements IMarker {

    /**
     * Held weakly so the marker does not keep the chart alive; getChart returns null once the
     * chart has been collected.
     */
    private WeakReference<LineChart> weakChart;
    private ViewPortHandler viewPortHandler;
    private Paint mHighLightOverlayPaint;
    /**
     * The shader lists and color lists are parallel, and index i of one pairs with index i of the
     * other. The add methods append to both lists together, so their sizes match.
     */
    private List<Shader> selectionShaderList;
    private List<Integer> selectionOverlyColorList;
    private List<Shader> loadingShaderList;
    private List<Integer> loadingOverlyColorList;
    /**
     * NON, like null, makes fillPadding draw nothing.
     */
    private PaddingFillMode leftPaddingFillMode = PaddingFillMode.NON;
    private PaddingFillMode rightPaddingFillMode = PaddingFillMode.NON;
    private Entry startSelectionPoint;

    public ChartShadowOverlay(LineChart lineChart, ViewPortHandler viewPortHandler) {
        weakChart = new WeakReference<>(lineChart);
        this.viewPortHandler = viewPortHandler;
        selectionShaderList = new ArrayList<>();
        selectionOverlyColorList = new ArrayList<>();
        loadingShaderList = new ArrayList<>();
        loadingOverlyColorList = new ArrayList<>();
        mHighLightOverlayPaint = new Paint();
    }

    public void addSelectionOverlayShader(Shader  shader, int overlayColor) {
        selectionShaderList.add(shader);
        selectionOverlyColorList.add(overlayColor);
    }

    public void addLoadingOverlayShader(Shader shader, int overlayColor) {
        loadingShaderList.add(shader);
        loadingOverlyColorList.add(overlayColor);
    }

    public void setStartSelectionPosition(Entry startSelectionPoint) {
        this.startSelectionPoint = startSelectionPoint;
    }

    public void setLeftPaddingFillMode(PaddingFillMode leftPaddingFillMode) {
        this.leftPaddingFillMode = leftPaddingFillMode;
    }

    public void setRightPaddingFillMode(PaddingFillMode rightPaddingFillMode) {
        this.rightPaddingFillMode = rightPaddingFillMode;
    }

    private LineChart getChart() {
        return weakChart.get();
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

    }

    /**
     * posY is not used. For example, if the start point maps to pixel 200 and posX is 350, the
     * selection band covers 200..350 and the loading band covers offsetLeft..200.
     */
    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        final LineChart lineChart = getChart();
        final float shadowStartPos = (float)lineChart
                .getTransformer(YAxis.AxisDependency.LEFT)
                .getPixelForValues(startSelectionPoint.getX(), startSelectionPoint.getY())
                .x;
        // Used as the bottom edge of every rectangle. It reaches past the content into the bottom
        // offset, so the band under the x-axis is shaded too.
        final float overlayTop =  viewPortHandler.contentBottom() + viewPortHandler.offsetBottom();
        drawOverlay(canvas, selectionShaderList, selectionOverlyColorList, shadowStartPos, posX, overlayTop);
        drawOverlay(canvas, loadingShaderList, loadingOverlyColorList, viewPortHandler.offsetLeft(), shadowStartPos, overlayTop);
        fillPadding(canvas,
                leftPaddingFillMode,
                0,
                viewPortHandler.offsetLeft(),
                overlayTop);
        fillPadding(canvas,
                rightPaddingFillMode,
                viewPortHandler.contentRight(),
                viewPortHandler.contentRight() + viewPortHandler.offsetRight(),
                overlayTop);
        // The overlays are painted on top of these chart parts, so they are rendered again here to
        // stay visible.
        lineChart.getRendererXAxis().renderAxisLabels(canvas);
        lineChart.getRendererLeftYAxis().renderLimitLines(canvas);
        lineChart.getRenderer().drawHighlighted(canvas, lineChart.getHighlighted());
        lineChart.getRenderer().drawExtras(canvas);
    }

    private void fillPadding(Canvas canvas, PaddingFillMode paddingFillMode, float paddingStartX, float paddingStopX, float overlayTop ) {
        if (paddingFillMode == null) return;
        // NON has no case, so it falls through without drawing.
        switch (paddingFillMode) {
            case SELECTED:
                drawOverlay(canvas,selectionShaderList, selectionOverlyColorList, paddingStartX, paddingStopX, overlayTop);
                break;
            case LOADING:
                drawOverlay(canvas,loadingShaderList, loadingOverlyColorList, paddingStartX, paddingStopX, overlayTop);
                break;
        }
    }
    /**
     * Each pair becomes its own rectangle, and later layers are drawn over earlier ones. Empty
     * lists draw nothing.
     */
    private void drawOverlay(Canvas canvas, List<Shader> shaders, List<Integer> colors, float startX, float stopX, float stopY) {
        for (int overlyIndex = 0; overlyIndex < shaders.size(); overlyIndex++) {
            int color = colors.get(overlyIndex);
            Shader shader = shaders.get(overlyIndex);
            mHighLightOverlayPaint.setColor(color);
            mHighLightOverlayPaint.setShader(shader);
            canvas.drawRect(startX, viewPortHandler.contentTop(), stopX, stopY, mHighLightOverlayPaint);
        }
    }

    @Override
    public MPPointF getOffset() {
        return null;
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        return null;
    }

    /**
     * Chooses which layer set, if any, fills a padding strip.
     */
    public enum PaddingFillMode {
        LOADING,
        SELECTED,
        NON
    }

}
