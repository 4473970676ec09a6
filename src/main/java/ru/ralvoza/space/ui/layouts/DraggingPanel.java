/*
 * Touch handling is split. onInterceptTouchEvent watches gestures that start on children and takes
 * them over once they move down past the touch slop. onTouchEvent moves the panel with the finger
 * and decides on release. Raw screen Y is used because the panel's own translation shifts its
 * local coordinates. The dragging flag is the state shared by these paths and release.
 */
package ru.ralvoza.space.ui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A bottom panel the user can drag down. Released below a third of its height it slides out and
 * reports onClosed; otherwise it returns to its place.
 */
public class DraggingPanel extends FrameLayout {

    /**
     * Drag lifecycle: start of a drag, commitment to close before the slide-out, and the end of
     * the slide-out.
     */
    public interface DragEvents {
        void onStartDragging();

        void onClosed();

        void onStopDraggingToClosed();
    }

    private static final long SETTLE_DURATION_MS = 200;

    private final int touchSlop;
    private DragEvents dragEvents;
    private float downY;
    private boolean dragging;

    public DraggingPanel(Context context) {
        this(context, null);
    }

    public DraggingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEvents(DragEvents dragEvents) {
        this.dragEvents = dragEvents;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared on each new gesture so state left from an earlier gesture cannot
                // suppress onStartDragging.
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement counts; an upward move gives a negative difference and
                // never passes the slop.
                if (ev.getRawY() - downY > touchSlop) {
                    startDragging();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                // Returning true on DOWN keeps the rest of a gesture that began on the panel
                // itself coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && event.getRawY() - downY > touchSlop) startDragging();
                // Clamped at 0 so the panel cannot be pulled above its resting place.
                if (dragging) setTranslationY(Math.max(0, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) release();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startDragging() {
        if (dragging) return;
        dragging = true;
        if (dragEvents != null) dragEvents.onStartDragging();
    }

    private void release() {
        dragging = false;
        // E.g. a 300 px panel released at 120 px slides out, while at 90 px it springs back.
        if (getTranslationY() > getHeight() / 3f) {
            // Reported before the slide-out starts; onClosed follows only when the animation ends.
            if (dragEvents != null) dragEvents.onStopDraggingToClosed();
            animate().translationY(getHeight()).setDuration(SETTLE_DURATION_MS)
                    .withEndAction(() -> {
                        if (dragEvents != null) dragEvents.onClosed();
                    }).start();
        } else {
            animate().translationY(0).setDuration(SETTLE_DURATION_MS).start();
        }
    }
}
