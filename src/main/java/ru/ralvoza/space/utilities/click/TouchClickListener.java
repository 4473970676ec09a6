package ru.ralvoza.space.utilities.click;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that reports a tap (down and up without moving beyond the touch slop) to a click
 * listener. It never consumes the events, so the view's own click handling and scrolling still work.
 */
public class TouchClickListener implements View.OnTouchListener {

    private final View.OnClickListener listener;
    private float downX;
    private float downY;
    private boolean moved;

    public TouchClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && listener != null) {
                    listener.onClick(v);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                moved = true;
                break;
        }
        return false;
    }
}
