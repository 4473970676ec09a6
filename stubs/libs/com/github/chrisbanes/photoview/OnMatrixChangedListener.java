// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which the reachable registries do not serve.
// Written from the app's callers (PreviewAttachActivity, PreviewAttachAtonxActivity), not from the library's source.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    /** The drawable's rectangle on screen after the zoom or pan. */
    void onMatrixChanged(RectF rect);
}
