/*
 * Two drawing hooks of the library's line renderer are overridden so that a CustomLineDataSet's
 * shaders sit on the shared paints only for the length of the super call. They are then cleared,
 * so other data sets draw with plain colours. The point bitmap is optional state set from outside;
 * without it no marker is drawn.
 */
package ru.ralvoza.space.ui.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line renderer that paints lines and highlight lines with the shaders of a CustomLineDataSet
 * and marks the highlighted point with a bitmap centred on it.
 */
public class CustomLineChartRenderer extends com.github.mikephil.charting.renderer.LineChartRenderer {

    /**
     * Optional marker drawn after the highlight lines so it sits on top of them; null means no
     * marker.
     */
    private Bitmap pointBitmap;

    public CustomLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setPointBitmap(Bitmap pointBitmap) {
        this.pointBitmap = pointBitmap;
    }

    @Override
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        // Other data sets, and custom sets without a line shader, take the plain path using the
        // paint's colour.
        if (dataSet instanceof CustomLineDataSet && ((CustomLineDataSet) dataSet).getLineShader() != null) {
            mRenderPaint.setShader(((CustomLineDataSet) dataSet).getLineShader());
            // mRenderPaint is shared by all data sets, so the finally clears the shader even if
            // drawing throws; otherwise the next set would be tinted by this gradient.
            try {
                super.drawLinear(c, dataSet);
            } finally {
                mRenderPaint.setShader(null);
            }
        } else {
            super.drawLinear(c, dataSet);
        }
    }

    @Override
    protected void drawHighlightLines(Canvas c, float x, float y, ILineDataSet set) {
        if (set instanceof CustomLineDataSet) {
            // A null highlight shader simply leaves the paint's plain colour.
            mHighlightPaint.setShader(((CustomLineDataSet) set).getHighLightShader());
        }
        super.drawHighlightLines(c, x, y, set);
        // Reset after drawing so later highlights of non-custom sets use the plain colour.
        mHighlightPaint.setShader(null);
        if (pointBitmap != null) {
            // Offsets by half the bitmap size to centre it on the point: a 24x24 bitmap at (100,
            // 50) is drawn from (88, 38).
            c.drawBitmap(pointBitmap, x - pointBitmap.getWidth() / 2f, y - pointBitmap.getHeight() / 2f, null);
        }
    }
}
