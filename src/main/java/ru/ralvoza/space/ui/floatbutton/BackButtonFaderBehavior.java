package ru.ralvoza.space.ui.floatbutton;

import android.view.MotionEvent;
import android.view.View;

/**
 * Fades a floating back button so it does not hide the content: while the user touches the
 * screen it is dimmed, and after the touch (or a scroll, through animate) its alpha follows the
 * screen's checker: full when the checker says it should show, half otherwise. While locked
 * nothing changes.
 */
public class BackButtonFaderBehavior {

    public interface ViewChecker {
        boolean check();
    }

    private static final float SHOWN_ALPHA = 1f;
    private static final float HALF_ALPHA = 0.5f;
    private static final float TOUCH_ALPHA = 0.3f;
    private static final long FADE_DURATION_MS = 200;
    private static final long RESTORE_DELAY_MS = 500;

    private final View button;
    private ViewChecker viewChecker;
    private boolean locked;

    public BackButtonFaderBehavior(View button) {
        this.button = button;
    }

    public void setViewChecker(ViewChecker viewChecker) {
        this.viewChecker = viewChecker;
    }

    public View.OnTouchListener initViewAnimationDetector() {
        return (v, event) -> {
            if (locked) return false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    fadeTo(TOUCH_ALPHA, 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    fadeTo(targetAlpha(), RESTORE_DELAY_MS);
                    break;
            }
            return false;
        };
    }

    /**
     * Sets the alpha for the current position at once (e.g. on resume).
     */
    public void checkButtonPos() {
        if (locked) return;
        button.animate().cancel();
        button.setAlpha(targetAlpha());
    }

    public void animate() {
        if (locked) return;
        fadeTo(targetAlpha(), 0);
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    private float targetAlpha() {
        return viewChecker == null || viewChecker.check() ? SHOWN_ALPHA : HALF_ALPHA;
    }

    private void fadeTo(float alpha, long delay) {
        button.animate().cancel();
        button.animate().alpha(alpha).setStartDelay(delay).setDuration(FADE_DURATION_MS).start();
    }
}
