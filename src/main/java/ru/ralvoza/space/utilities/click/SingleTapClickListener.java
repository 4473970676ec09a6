package ru.ralvoza.space.utilities.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Wraps a click listener so that repeated taps within {@link #MIN_CLICK_INTERVAL} ms fire it once.
 * A global listener shares its last tap time with every other global listener, so a tap on one
 * such button also blocks a quick tap on another (e.g. publish and close on one screen).
 */
public class SingleTapClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 600;

    private static long lastGlobalClickTime;

    private final View.OnClickListener listener;
    private final boolean global;
    private long lastClickTime;

    public SingleTapClickListener(View.OnClickListener listener) {
        this(listener, false);
    }

    public SingleTapClickListener(View.OnClickListener listener, boolean global) {
        this.listener = listener;
        this.global = global;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        long last = global ? lastGlobalClickTime : lastClickTime;
        if (last != 0 && now > last && now - last < MIN_CLICK_INTERVAL) {
            return;
        }
        if (global) {
            lastGlobalClickTime = now;
        } else {
            lastClickTime = now;
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
