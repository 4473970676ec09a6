// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart), which the reachable registries do not serve.
// Written from the app's callers (chart views, markers, data transformers) and the members a custom renderer or
// data set of the real library typically uses, not from the library's source.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class YAxisRenderer extends AxisRenderer {
    protected YAxis mYAxis;
    protected Paint mZeroLinePaint;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
        mZeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mZeroLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Label positions in pixels, as x/y pairs. */
    protected float[] getTransformedPositions() {
        float[] values = labelValues();
        float[] positions = new float[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            positions[i * 2 + 1] = values[i];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        float xOffset = mYAxis.getXOffset();
        boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        if (mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            mAxisLabelPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? mViewPortHandler.offsetLeft() - xOffset : mViewPortHandler.offsetLeft() + xOffset;
        } else {
            mAxisLabelPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? mViewPortHandler.contentRight() + xOffset : mViewPortHandler.contentRight() - xOffset;
        }
        // The half-height offset comes from the text size, while the library measures the height
        // of a glyph, so labels sit slightly differently.
        float offset = mAxisLabelPaint.getTextSize() / 2.5f + mYAxis.getYOffset();
        drawYLabels(c, x, getTransformedPositions(), offset);
    }

    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        float[] values = labelValues();
        // Every label is drawn, whereas the library skips the bottom or top entry when the axis
        // turns drawing it off.
        for (int i = 0; i < values.length; i++) {
            String label = mYAxis.getValueFormatter().getFormattedValue(values[i]);
            c.drawText(label, fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        if (mYAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
            float[] positions = getTransformedPositions();
            for (int i = 1; i < positions.length; i += 2) {
                Path p = new Path();
                p.moveTo(mViewPortHandler.contentLeft(), positions[i]);
                p.lineTo(mViewPortHandler.contentRight(), positions[i]);
                c.drawPath(p, mGridPaint);
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            float[] pt = {0, 0};
            mTrans.pointValuesToPixel(pt);
            // Only the color comes from the axis, and the zero-line width that the library applies
            // is not set.
            mZeroLinePaint.setColor(mYAxis.getZeroLineColor());
            c.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mZeroLinePaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    /** Horizontal lines at the limit values, across the content area, with their labels. */
    @Override
    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = mYAxis.getLimitLines();
        for (LimitLine l : limitLines) {
            if (!l.isEnabled()) {
                continue;
            }
            float[] pt = {0, l.getLimit()};
            mTrans.pointValuesToPixel(pt);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            Path p = new Path();
            p.moveTo(mViewPortHandler.contentLeft(), pt[1]);
            p.lineTo(mViewPortHandler.contentRight(), pt[1]);
            c.drawPath(p, mLimitLinePaint);
            String label = l.getLabel();
            if (label != null && !label.isEmpty()) {
                mLimitLinePaint.setStyle(Paint.Style.FILL);
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTextSize(l.getTextSize());
                // The limit line's label position is ignored and the text always goes at the right
                // end, while the library places it left or right, above or below, by that
                // position.
                c.drawText(label, mViewPortHandler.contentRight() - l.getXOffset()
                        - mLimitLinePaint.measureText(label), pt[1] - l.getYOffset(), mLimitLinePaint);
            }
        }
    }
}
