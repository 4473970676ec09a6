package ru.ralvoza.space.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose vertical scrolling can be switched off at runtime. Its visibility
 * lookups compare each child's real on-screen position with the parent's visible rectangle.
 */
public class ScrollDisableLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public ScrollDisableLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Only vertical scrolling is gated. Horizontal scrolling keeps the base behaviour even
        // when the flag is false.
        return super.canScrollVertically() && isScrollEnabled;
    }

    /**
     * Variant of findFirstVisibleItemPosition() that checks the child's on-screen
     * bounds against the parent's visible rect
     */
    public int findFirstVisibleItemPositionFix() {
        View child = findVisibleItem(0, getChildCount(), false);
        return child == null ? RecyclerView.NO_POSITION : getPosition(child);
    }

    /**
     * Variant of findFirstCompletelyVisibleItemPosition() that checks the child's on-screen
     * bounds against the parent's visible rect
     */
    public int findFirstCompletelyVisibleItemPositionFix() {
        View child = findVisibleItem(0, getChildCount(), true);
        return child == null ? RecyclerView.NO_POSITION : getPosition(child);
    }

    /**
     * Variant of findLastVisibleItemPosition() that checks the child's on-screen
     * bounds against the parent's visible rect
     */
    public int findLastVisibleItemPositionFix() {
        // Scans from the last child down to index 0; -1 is the exclusive end of the range.
        View child = findVisibleItem(getChildCount() - 1, -1, false);
        return child != null ? getPosition(child) : RecyclerView.NO_POSITION;
    }

    /**
     * Variant of findLastCompletelyVisibleItemPosition() that checks the child's on-screen
     * bounds against the parent's visible rect
     */
    public int findLastCompletelyVisibleItemPositionFix() {
        View child = findVisibleItem(getChildCount() - 1, -1, true);
        return child != null ? getPosition(child) : RecyclerView.NO_POSITION;
    }

    /**
     * Returns true if the child at the given index or any child before it is at least partially visible within the parent
     * @param postion child index
     */
    public boolean isItemVisble(int postion) {
        // postion is a child index, not an adapter position. The scan runs from it down to 0, so
        // any earlier visible child also gives true. Indices with no child are skipped by the null
        // check in findVisibleItem.
        View child = findVisibleItem(postion, -1, false);
        return child != null;
    }
    /**
     * Returns true if the child at the given index or any child before it is completely visible within the parent
     * @param postion child index
     */
    public boolean isItemCompletelyVisble(int postion) {
        View child = findVisibleItem(postion, -1, true);
        return child != null;
    }

    private View findVisibleItem(int from, int to, boolean completelyVisible) {
        int start = from;
        int end = to;
        // to is exclusive and the step follows it. When from == to the loop never runs and null is
        // returned, e.g. from 0 to getChildCount() with no children gives NO_POSITION.
        int inc = end > start ? 1 : -1;
        for (int i = start; i != end; i += inc) {
            View child = getChildAt(i);
            if (child != null && checkIsVisible(child, completelyVisible)) {
                return child;
            }
        }
        return null;
    }

    private boolean checkIsVisible(View child, boolean completelyVisible) {
        int[] childCoords = new int[2];

        // Window coordinates reflect clipping by ancestors and scrolling, unlike the layout
        // positions used by the base find* methods.
        child.getLocationInWindow(childCoords);
        View parent = (View) child.getParent();
        Rect parentVisible = new Rect();
        parent.getGlobalVisibleRect(parentVisible);

        int orientation = getOrientation();
        boolean result = false;

        if (orientation == LinearLayoutManager.HORIZONTAL) {
            int childMin = childCoords[0];
            int childMax = childCoords[0] + child.getWidth();
            if (completelyVisible) {
                // Complete: both edges lie inside the parent, e.g. child 10..90 inside parent
                // 0..100.
                result = childMin >= parentVisible.left && childMax <= parentVisible.right;
            } else {
                // Partial: any overlap, with touching edges included. A child spanning 0..100
                // against a parent starting at 100 counts as visible.
                result = childMin <= parentVisible.right && childMax >= parentVisible.left;
            }
        } else {
            int childMin = childCoords[1];
            int childMax = childCoords[1] + child.getHeight();
            if (completelyVisible) {
                result = childMin >= parentVisible.top && childMax <= parentVisible.bottom;
            } else {
                result = childMin <= parentVisible.bottom && childMax >= parentVisible.top;
            }
        }
        return result;
    }

}
