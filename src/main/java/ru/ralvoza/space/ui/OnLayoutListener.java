package ru.ralvoza.space.ui;

import android.view.View;

/**
 * Called by a view after each of its layout passes.
 */
public interface OnLayoutListener {
    void onLayoutFinished(View view);
}
