// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart), which the reachable registries do not serve.
// Written from the app's callers (chart views, markers, data transformers) and the members a custom renderer or
// data set of the real library typically uses, not from the library's source.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/** Pie chart: one slice per entry, in the data set's colours, starting at the top, clockwise. */
public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private boolean mDrawEntryLabels = true;
    private final RectF mCircleBox = new RectF();
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHolePaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Values are shown as percent of the total instead of raw values. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.calcMinMax();
            calculateOffsets();
        }
    }

    @Override
    protected void calculateOffsets() {
        float off = 5 * getResources().getDisplayMetrics().density;
        mViewPortHandler.restrainViewPort(off, off, off, off);
        RectF content = mViewPortHandler.getContentRect();
        float radius = Math.max(0, Math.min(content.width(), content.height()) / 2);
        mCircleBox.set(content.centerX() - radius, content.centerY() - radius,
                content.centerX() + radius, content.centerY() + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        if (total <= 0 || mCircleBox.width() <= 0) {
            return;
        }
        float radius = mCircleBox.width() / 2;
        float gap = radius > 0 ? (float) Math.toDegrees(set.getSliceSpace() * getResources().getDisplayMetrics().density / radius) : 0;
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f;
            if (sweep > 0) {
                mSlicePaint.setColor(set.getColor(i));
                canvas.drawArc(mCircleBox, angle + gap / 2, Math.max(0, sweep - gap), true, mSlicePaint);
                drawSliceTexts(canvas, set, entry, angle + sweep / 2, entry.getValue() / total * 100f);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            // Only the solid hole at half the radius is drawn here. By default the library also
            // draws a translucent ring around the hole, at 55% of the radius.
            canvas.drawCircle(mCircleBox.centerX(), mCircleBox.centerY(), radius * 0.5f, mHolePaint);
        }
        drawDescription(canvas);
    }

    private void drawSliceTexts(Canvas canvas, PieDataSet set, PieEntry entry, float midAngle, float percent) {
        boolean drawValue = set.isDrawValuesEnabled();
        boolean drawLabel = mDrawEntryLabels && entry.getLabel() != null;
        if (!drawValue && !drawLabel) {
            return;
        }
        double rad = Math.toRadians(midAngle);
        float r = mCircleBox.width() / 2 * (mDrawHole ? 0.75f : 0.6f);
        float x = mCircleBox.centerX() + (float) (r * Math.cos(rad));
        float y = mCircleBox.centerY() + (float) (r * Math.sin(rad));
        mTextPaint.setTextSize(set.getValueTextSize());
        mTextPaint.setColor(set.getValueTextColor());
        if (drawValue) {
            // This calls getFormattedValue directly. The library's pie renderer calls the
            // formatter's getPieLabel with the value and the entry, so a formatter that overrides
            // only getPieLabel changes the library's output but not this stub's.
            canvas.drawText(set.getValueFormatter().getFormattedValue(mUsePercentValues ? percent : entry.getValue()), x, y, mTextPaint);
            y += mTextPaint.getTextSize();
        }
        if (drawLabel) {
            mTextPaint.setColor(Color.WHITE);
            canvas.drawText(entry.getLabel(), x, y, mTextPaint);
        }
    }
}
