/*
 * Spaces the items of the horizontal stories list. Neighbouring items end up twice halfMargin
 * apart, while the outer edges of the first and last items get no offset.
 */
package ru.ralvoza.space.activities.publications.list.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class StoriesItemDecorator extends RecyclerView.ItemDecoration {

    private int halfMargin;

    public StoriesItemDecorator(int halfMargin) {
        this.halfMargin = halfMargin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // A single item is at position 0 and gets only a right offset. A list of three items gets
        // right, both sides, then left.
        if (itemPosition == 0) {
            outRect.set(0, 0, halfMargin, 0);
        } else if (itemPosition == state.getItemCount() - 1) {
            outRect.set(halfMargin, 0, 0, 0);
        } else {
            outRect.set(halfMargin, 0, halfMargin, 0);
        }
    }
}
