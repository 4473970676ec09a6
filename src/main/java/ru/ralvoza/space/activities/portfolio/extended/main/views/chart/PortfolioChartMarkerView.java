/*
 * A marker popup that shows the highlighted point's date and shifts itself so it stays on screen.
 * refreshContent sets the text before the base class measures the view. draw then moves the
 * position down when it is near the top, or left when it is near the screen's right edge, before
 * drawing at the offset point.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.views.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioChartPointView;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.Utils;

public class PortfolioChartMarkerView extends MarkerView {

    private int uiScreenWidth;
    private TextView valueView;

    public PortfolioChartMarkerView(Context context) {
        super(context, R.layout.portfolio_chart_hint);
        valueView = findViewById(R.id.chart_value);
        uiScreenWidth = Utils.getDisplaySize(context).x;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Any other entry type clears the text.
        if (e instanceof PortfolioChartPointView) {
            PortfolioChartPointView pointView = (PortfolioChartPointView) e;
            valueView.setText(DateFormatUtils.formatDD_MM_YY_POINT(pointView.getDate()));
        } else
            valueView.setText(null);
        // Called after setText so the base class measures and lays out the view with the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        int width = getWidth();
        int height = getHeight();

        // True when posY < 2·height. For example, with height 40 and posY 60, posY becomes 120.
        if (posY - (float)height < (float)height) {
            posY += 1.5 * height;
        }

        // Measured against the display width, not the chart width. For example, with a 1080
        // screen, width 200 and posX 900: 180 − 200 < 200, so posX becomes 700.
        float directionToRight = (float)uiScreenWidth - posX;
        if (directionToRight - width < width) {
            posX -= width;
        }

        MPPointF mpPointF = getOffsetForDrawingAtPoint(posX, posY);

        // Save and restore keep the translation from affecting later drawing.
        int saveId = canvas.save();
        canvas.translate(posX + mpPointF.x, posY + mpPointF.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    private int getChartHeight() {
        return  getChartView().getHeight();
    }
}
