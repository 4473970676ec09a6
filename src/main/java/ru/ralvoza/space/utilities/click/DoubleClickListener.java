package ru.ralvoza.space.utilities.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Tells a single tap from a double tap. Every tap fires {@link #onSingleClick} at once, except a tap
 * that follows the previous one within {@link #DOUBLE_CLICK_INTERVAL} ms, which fires
 * {@link #onDoubleClick} instead.
 */
public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_INTERVAL = 300;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_INTERVAL) {
            lastClickTime = 0;
            onDoubleClick(v);
        } else {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);

    public abstract void onDoubleClick(View v);
}
