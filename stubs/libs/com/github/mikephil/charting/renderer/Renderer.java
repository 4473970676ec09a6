// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart), which the reachable registries do not serve.
// Written from the app's callers (chart views, markers, data transformers) and the members a custom renderer or
// data set of the real library typically uses, not from the library's source.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {
    protected ViewPortHandler mViewPortHandler;

    public Renderer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }
}
