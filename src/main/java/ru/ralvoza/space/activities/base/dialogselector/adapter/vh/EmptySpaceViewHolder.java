/*
 * Holds a bare View used as a vertical spacer row, whose height setEmptySize sets on each bind
 * from a dp size.
 */
package ru.ralvoza.space.activities.base.dialogselector.adapter.vh;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.utilities.Utils;

public class EmptySpaceViewHolder extends RecyclerView.ViewHolder {

    public EmptySpaceViewHolder(View itemView) {
        super(itemView);
    }

    public void setEmptySize(int emptySize) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // A new View has no layout params before it is attached, so full-width params are made
        // here; a recycled holder keeps its params and only the height changes.
        if(layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = (int) Utils.convertDpToPixel(emptySize, itemView.getContext());
        itemView.setLayoutParams(layoutParams);
    }

    public static EmptySpaceViewHolder newInstance(View itemView) {
        return new EmptySpaceViewHolder(itemView);
    }
}
