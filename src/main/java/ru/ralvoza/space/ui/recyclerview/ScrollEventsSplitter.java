/*
 * Turns RecyclerView scroll callbacks into four separate lists of listeners: start, fast-scroll
 * stop, stop, and scrolled. onScrollStateChanged maps each scroll state to one list and calls
 * every non-null entry with the RecyclerView. onScrolled works out the scroll direction and the
 * current scroll offset and passes them to the scrolled listeners. Registration methods return
 * this so calls can be chained, and listeners are called in the order they were added.
 */
package ru.ralvoza.space.ui.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action3;

import timber.log.Timber;

public class ScrollEventsSplitter extends RecyclerView.OnScrollListener {

    /**
     * Lists accept duplicates, so a listener added twice is called twice per event.
     */
    private List<Action1<RecyclerView>> onStartScrollListeners = new ArrayList<>();
    private List<Action1<RecyclerView>> onStopScrollListeners = new ArrayList<>();
    private List<Action1<RecyclerView>> onStopFastScrollListeners = new ArrayList<>();
    private List<Action3<RecyclerView, ScrollDirection, Integer>> onScrolledListeners
            = new ArrayList<>();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            // A user drag counts as the start of scrolling.
            case RecyclerView.SCROLL_STATE_DRAGGING:
                executeAction1List(onStartScrollListeners, recyclerView);
                Timber.d("scroll_scrolling");
                break;
            // SETTLING means the list is still moving after a fling or programmatic scroll, and is
            // reported to the fast-scroll-stop listeners.
            case RecyclerView.SCROLL_STATE_SETTLING:
                Timber.d("scroll_settling");
                executeAction1List(onStopFastScrollListeners, recyclerView);
                break;
            // Any state other than these three triggers no listener.
            case RecyclerView.SCROLL_STATE_IDLE:
                executeAction1List(onStopScrollListeners, recyclerView);
                Timber.d("scroll_stopped");
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ScrollDirection horizontalDirection;
        ScrollDirection verticalDirection;
        // Stays 0 when neither dx nor dy is non-zero.
        int scrollOffset = 0;
        if (dx > 0) {
            scrollOffset = recyclerView.computeHorizontalScrollOffset();
            horizontalDirection = ScrollDirection.RIGHT;
            Timber.d("Scrolled Right");
        } else if (dx < 0) {
            scrollOffset = recyclerView.computeHorizontalScrollOffset();
            horizontalDirection = ScrollDirection.LEFT;
            Timber.d("Scrolled Left");
        } else {
            horizontalDirection = ScrollDirection.NONE;
            Timber.d("No Horizontal Scrolled");
        }

        if (dy > 0) {
            // Assigned after the horizontal branch, so when both dx and dy are non-zero the
            // vertical offset replaces the horizontal one.
            scrollOffset = recyclerView.computeVerticalScrollOffset();
            verticalDirection = ScrollDirection.DOWN;
            Timber.d("Scrolled Downwards");
        } else if (dy < 0) {
            Timber.d("Scrolled Upwards");
            scrollOffset = recyclerView.computeVerticalScrollOffset();
            verticalDirection = ScrollDirection.UP;
        } else {
            verticalDirection = ScrollDirection.NONE;
            Timber.d("No Vertical Scrolled");
        }
        // Listeners receive the vertical direction together with the last computed offset. For
        // example, dy of 12 after 300 pixels of vertical scrolling passes DOWN and 300.
        executeAction3List(onScrolledListeners, recyclerView, verticalDirection, scrollOffset);
    }

    /**
     * Null entries are skipped, since the add methods accept null without checking.
     */
    private <T> void executeAction1List(List<Action1<T>> actions1, T param) {
        for (Action1<T> action1 : actions1) {
            if (action1 != null) {
                action1.call(param);
            }
        }
    }

    private <T1, T2, T3> void executeAction3List(List<Action3<T1, T2, T3>> actions3, T1 param1, T2 param2, T3 param3) {
        for (Action3<T1, T2, T3> action3 : actions3) {
            if (action3 != null) {
                action3.call(param1, param2, param3);
            }
        }
    }

    public ScrollEventsSplitter addOnStartScrollListeners(Action1<RecyclerView> onStartScrollListener) {
        onStartScrollListeners.add(onStartScrollListener);
        return this;
    }

    public ScrollEventsSplitter addOnStopScrollListeners(Action1<RecyclerView> onStopScrollListener) {
        onStopScrollListeners.add(onStopScrollListener);
        return this;
    }

    public ScrollEventsSplitter addOnStopFastScrollListeners(Action1<RecyclerView> onStopFastScrollListener) {
        onStopFastScrollListeners.add(onStopFastScrollListener);
        return this;
    }

    public ScrollEventsSplitter addOnScrolledListeners(Action3<RecyclerView, ScrollDirection, Integer> onScrolledListener) {
        onScrolledListeners.add(onScrolledListener);
        return this;
    }

    /**
     * List.remove drops only the first entry equal to the argument, so a listener added twice must
     * be removed twice.
     */
    public ScrollEventsSplitter removeOnStartScrollListeners(Action1<RecyclerView> onStartScrollListener) {
        onStartScrollListeners.remove(onStartScrollListener);
        return this;
    }

    public ScrollEventsSplitter removeOnStopScrollListeners(Action1<RecyclerView> onStopScrollListener) {
        onStopScrollListeners.remove(onStopScrollListener);
        return this;
    }

    public ScrollEventsSplitter removeOnStopFastScrollListeners(Action1<RecyclerView> onStopFastScrollListener) {
        onStopFastScrollListeners.remove(onStopFastScrollListener);
        return this;
    }

    public ScrollEventsSplitter removeOnScrolledListeners(Action3<RecyclerView, ScrollDirection, Integer> onScrolledListener) {
        onScrolledListeners.remove(onScrolledListener);
        return this;
    }

    public enum ScrollDirection {
        NONE, LEFT, RIGHT, UP, DOWN;
    }
}
