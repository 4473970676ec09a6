// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart), which the reachable registries do not serve.
// Written from the app's callers (chart views, markers, data transformers) and the members a custom renderer or
// data set of the real library typically uses, not from the library's source.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Fills down to 0, or to the chart's edge when all values lie on one side of 0. */
public class DefaultFillFormatter implements IFillFormatter {
    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        if (dataSet.getYMax() > 0 && dataSet.getYMin() < 0) {
            return 0f;
        }
        return dataSet.getYMin() >= 0 ? dataProvider.getYChartMin() : dataProvider.getYChartMax();
    }
}
