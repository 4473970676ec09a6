// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart), which the reachable registries do not serve.
// Written from the app's callers (chart views, markers, data transformers) and the members a custom renderer or
// data set of the real library typically uses, not from the library's source.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.Transformer;

/** What a line renderer needs from its chart. */
public interface LineDataProvider {
    LineData getLineData();

    YAxis getAxis(YAxis.AxisDependency dependency);

    Transformer getTransformer(YAxis.AxisDependency dependency);

    float getXChartMin();

    float getXChartMax();

    float getYChartMin();

    float getYChartMax();
}
