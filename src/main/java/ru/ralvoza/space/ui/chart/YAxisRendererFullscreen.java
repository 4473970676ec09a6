package ru.ralvoza.space.ui.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * For a chart that takes the full width: the y labels are drawn inside the content area, at its
 * left edge just above their grid line, instead of beside the chart.
 */
public class YAxisRendererFullscreen extends YAxisRenderer {

    public YAxisRendererFullscreen(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        float x = mViewPortHandler.contentLeft() + mYAxis.getXOffset();
        // Negative offset: the text's baseline sits above the line.
        drawYLabels(c, x, getTransformedPositions(), -mYAxis.getYOffset() - mAxisLabelPaint.descent());
    }
}
