package ru.ralvoza.space.utilities.click;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener for a panel that may be swiped: a touch that ends where it started (within the
 * touch slop) is a click and calls {@link #onClick}; a swipe is not.
 */
public abstract class SwipableClickListener implements View.OnTouchListener {

    private float downX;
    private float downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    onClick(v);
                }
                return true;
        }
        return true;
    }

    protected abstract void onClick(View v);
}
