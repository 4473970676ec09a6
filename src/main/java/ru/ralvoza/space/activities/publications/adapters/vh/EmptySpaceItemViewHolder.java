/*
 * A spacer item whose height is set in dp and converted to pixels.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.utilities.Utils;

public class EmptySpaceItemViewHolder extends RecyclerView.ViewHolder {

    public void setEmptySize(int size) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // A view that is not yet attached may have no layout params, so defaults with width
        // MATCH_PARENT and height WRAP_CONTENT are created before the height is overwritten.
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.height = (int) Utils.convertDpToPixel((float) size, itemView.getContext());
        itemView.setLayoutParams(lp);
    }

    public void setAtonxEmptySize(int size) {
        // Unlike setEmptySize, a zero or negative size leaves the height unchanged, and this
        // method expects the view to already have layout params.
        if(size > 0) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.height = (int) Utils.convertDpToPixel((float) size, itemView.getContext());
            itemView.setLayoutParams(lp);
        }
    }

    public EmptySpaceItemViewHolder(View view) {
        super(view);
    }

    public static EmptySpaceItemViewHolder newInstance(View view) {
        return new EmptySpaceItemViewHolder(view);
    }
}
