/*
 * Maps raw chart samples to chart entries, one per sample in input order, with x passed through
 * transformXValue using one day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000).
 */
package ru.ralvoza.space.activities.quotations.details.viewdata;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.showcase.NativeShowcaseDataFiltration;
import ru.ralvoza.space.network.responses.RawChartData;

public class ChartViewTransformer {

	public static List<Entry> transformChartPoints(List<RawChartData> rawData) {
		List<Entry> points = new ArrayList<>();

		// Null and empty input both give a new empty list, never null.
		if (rawData == null) {
			return points;
		}

		if (rawData.isEmpty()) {
			return points;
		}

		for (RawChartData data : rawData) {
			points.add(new Entry(NativeShowcaseDataFiltration.transformXValue(data.getX(), 24 * 60 * 60 * 1000L),
					data.getY().floatValue()));
		}

		return points;
	}
}
