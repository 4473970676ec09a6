// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart), which the reachable registries do not serve.
// Written from the app's callers (chart views, markers, data transformers) and the members a custom renderer or
// data set of the real library typically uses, not from the library's source.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** Drawn by the chart at each highlighted value. */
public interface IMarker {
    MPPointF getOffset();

    MPPointF getOffsetForDrawingAtPoint(float posX, float posY);

    void refreshContent(Entry e, Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);
}
