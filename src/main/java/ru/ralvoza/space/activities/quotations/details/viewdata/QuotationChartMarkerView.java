/*
 * Chart highlight popup showing date, price and volume for the selected point. refreshContent
 * fills the text views from an EquityChartPointView, using the currency and date format set
 * beforehand. draw then shifts the popup so it stays on screen before painting it at the point.
 */
package ru.ralvoza.space.activities.quotations.details.viewdata;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.Formatter;
import ru.ralvoza.space.utilities.Utils;

public class QuotationChartMarkerView extends MarkerView {

	private TextView dateView;
	private TextView priceView;
	private TextView volumeValue;
	private int uiScreenWidth;
	private String dateFormat;
	private String currency = "";

	public QuotationChartMarkerView(Context context) {
		super(context, R.layout.quotation_chart_hint);

		dateView = (TextView) findViewById(R.id.date_value);
		priceView = (TextView) findViewById(R.id.price_value);
		volumeValue = (TextView) findViewById(R.id.volumes_value);

		// Screen width is read once here; draw uses it to decide when to flip the popup to the
		// left.
		uiScreenWidth = Utils.getDisplaySize(context).x;
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		if (e instanceof EquityChartPointView) {
			EquityChartPointView view = (EquityChartPointView) e;
			dateView.setText(DateFormatUtils.selectableFormat(view.getDate(), dateFormat));
			// The cost is rounded to two places, half up, before formatting, e.g. 101.5 becomes
			// 101.50.
			priceView.setText(Formatter.format6(new BigDecimal(view.getCostValue()).divide(BigDecimal.ONE, 2,
					RoundingMode.HALF_UP), currency, true, false, false, true));

			if (view.getQuantity() != null) {
				volumeValue.setText(
						AtonTextUtils.roundNumericToVerbalizeForm(view.getQuantity()));
				volumeValue.setVisibility(View.VISIBLE);
			} else {
				volumeValue.setVisibility(View.GONE);
			}
		} else {
			// Other entries clear the texts but leave the volume view's visibility as the previous
			// entry set it.
			dateView.setText(null);
			priceView.setText(null);
			volumeValue.setText(null);
		}
		// Called after the texts change so the library measures and lays out the popup at its new
		// size.
		super.refreshContent(e, highlight);
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	@Override
	public void draw(Canvas canvas, float posX, float posY) {
		int width = getWidth();
		int height = getHeight();

		// Move the marker below the point when there is no room above it
		if (posY - height < height) {
			// Example: with height 50 and posY 80, 80 - 50 is 30, which is below 50, so posY
			// becomes 80 + 60 = 140.
			posY += height * 1.2;
		}

		// Move the marker to the left of the point near the right screen edge
		if (uiScreenWidth - posX - width < width) {
			// Example: screen 1080, width 200, posX 900 gives 1080 - 900 - 200 = -20, which is
			// below 200, so posX becomes 700.
			posX -= width;
		}

		MPPointF offset = this.getOffsetForDrawingAtPoint(posX, posY);
		// Saving and restoring the canvas keeps the translation from affecting later drawing on
		// the chart.
		int saveId = canvas.save();
		canvas.translate(posX + offset.x, posY + offset.y);
		draw(canvas);
		canvas.restoreToCount(saveId);
	}

	private int getChartHeight() {
		return getChartView().getHeight();
	}
}
