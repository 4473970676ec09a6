/*
 * Offsets each RecyclerView item by per-side margins and paints those margins in colour, with the
 * subclass supplying both the size and the colour for each side. During layout, getItemOffsets
 * asks getSideMargin for all four sides of the item's adapter position and reserves that space.
 * After the children are drawn, onDrawOver walks the visible children and asks the same method
 * again for each side. It paints the sides whose margin is positive. The orientation given at
 * construction is passed unchanged to both abstract methods, so one subclass can vary its margins
 * by layout direction.
 */
package ru.ralvoza.space.ui.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MarginItemDecorator extends RecyclerView.ItemDecoration {

    private Orientation orientation;

    public MarginItemDecorator(final Orientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The adapter position, not the child index, is what the subclass sees, so margins stay
        // tied to the data item while views are recycled.
        int adapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        final int left = getSideMargin(adapterPosition, Side.LEFT, orientation);
        final int right = getSideMargin(adapterPosition, Side.RIGHT, orientation);
        final int top = getSideMargin(adapterPosition, Side.TOP, orientation);
        final int bottom = getSideMargin(adapterPosition, Side.BOTTOM, orientation);
        // The order is left, top, right, bottom, which differs from the order in which the values
        // were fetched.
        outRect.set(left, top, right, bottom);
    }

    /**
     * onDrawOver runs after the children are drawn, so the coloured bands paint on top of any item
     * content that reaches into the offset area.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);

            int adapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

            makeOffsetColor(c, adapterPosition, view, Side.LEFT, orientation);
            makeOffsetColor(c, adapterPosition, view, Side.RIGHT, orientation);
            makeOffsetColor(c, adapterPosition, view, Side.TOP, orientation);
            makeOffsetColor(c, adapterPosition, view, Side.BOTTOM, orientation);
        }
    }

    /**
     * Paints one side of one child using the same margin value that getItemOffsets reserved, so
     * the painted band matches the gap. For example, a view whose top is at 100 with a top margin
     * of 8 gets a rectangle filling y from 92 to 100.
     */
    private void makeOffsetColor(Canvas canvas, int adapterPosition, View view, Side side, Orientation orientation) {

        int value = getSideMargin(adapterPosition, side, orientation);

        // A zero or negative margin reserved no space, so nothing is drawn and no Paint is
        // allocated.
        if (value <= 0) return;

        final Paint paint = new Paint();
        paint.setColor((getColorForSide(adapterPosition, side, orientation)));

        switch (side) {
            case TOP:
                canvas.drawRect(view.getLeft(), view.getTop() - value, view.getRight(), view.getTop(), paint);
                break;
            case BOTTOM:
                canvas.drawRect(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom() + value, paint);
                break;
            case LEFT:
                // Left and right sides draw a line along the view's own edge using the default
                // paint stroke, not a band of the margin's width.
                canvas.drawLine(view.getLeft(), view.getTop(), view.getLeft(), view.getBottom(), paint);
                break;
            case RIGHT:
                canvas.drawLine(view.getRight(), view.getTop(), view.getRight(), view.getBottom(), paint);
                break;
        }
    }

    protected abstract int getSideMargin(int adapterPosition, Side side, Orientation orientation);

    protected abstract int getColorForSide(int adapterPosition, Side side, Orientation orientation);

    public enum Side {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

}
