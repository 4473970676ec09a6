// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart), which the reachable registries do not serve.
// Written from the app's callers (chart views, markers, data transformers) and the members a custom renderer or
// data set of the real library typically uses, not from the library's source.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        float textHeight = mAxisLabelPaint.getTextSize();
        float yOffset = mXAxis.getYOffset();
        float y;
        // Label rotation is ignored, and BOTH_SIDED falls to the default case, so labels appear
        // only at the bottom, whereas the library draws them on both edges.
        switch (mXAxis.getPosition()) {
            case TOP:
                y = mViewPortHandler.contentTop() - yOffset;
                break;
            case TOP_INSIDE:
                y = mViewPortHandler.contentTop() + yOffset + textHeight;
                break;
            case BOTTOM_INSIDE:
                y = mViewPortHandler.contentBottom() - yOffset;
                break;
            default:
                y = mViewPortHandler.contentBottom() + yOffset + textHeight;
                break;
        }
        float[] values = labelValues();
        for (int i = 0; i < values.length; i++) {
            float[] pt = {values[i], 0};
            mTrans.pointValuesToPixel(pt);
            if (!mViewPortHandler.isInBoundsX(pt[0])) {
                continue;
            }
            String label = mXAxis.getValueFormatter().getFormattedValue(values[i]);
            float x = pt[0];
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = mAxisLabelPaint.measureText(label) / 2;
                if (i == values.length - 1 && x + half > mViewPortHandler.getChartWidth()) {
                    x = mViewPortHandler.getChartWidth() - half;
                } else if (i == 0 && x - half < 0) {
                    x = half;
                }
            }
            c.drawText(label, x, y, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        // Grid lines are not clipped to the content area here, unlike in the library.
        for (float value : mXAxis.mEntries) {
            float[] pt = {value, 0};
            mTrans.pointValuesToPixel(pt);
            Path p = new Path();
            p.moveTo(pt[0], mViewPortHandler.contentBottom());
            p.lineTo(pt[0], mViewPortHandler.contentTop());
            c.drawPath(p, mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        XAxis.XAxisPosition position = mXAxis.getPosition();
        if (position != XAxis.XAxisPosition.BOTTOM && position != XAxis.XAxisPosition.BOTTOM_INSIDE) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (position != XAxis.XAxisPosition.TOP && position != XAxis.XAxisPosition.TOP_INSIDE) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }

    /** Vertical lines at the limit values. */
    @Override
    public void renderLimitLines(Canvas c) {
        for (LimitLine l : mXAxis.getLimitLines()) {
            if (!l.isEnabled()) {
                continue;
            }
            float[] pt = {l.getLimit(), 0};
            mTrans.pointValuesToPixel(pt);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            // Only the line is drawn, and the limit line's label, which the library draws beside
            // it, is left out.
            Path p = new Path();
            p.moveTo(pt[0], mViewPortHandler.contentBottom());
            p.lineTo(pt[0], mViewPortHandler.contentTop());
            c.drawPath(p, mLimitLinePaint);
        }
    }
}
