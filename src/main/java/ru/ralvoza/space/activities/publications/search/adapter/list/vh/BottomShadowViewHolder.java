/*
 * Wraps an already inflated row view as a RecyclerView holder for the bottom shadow row; it looks
 * up no child views.
 */
package ru.ralvoza.space.activities.publications.search.adapter.list.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomShadowViewHolder extends RecyclerView.ViewHolder {
    public BottomShadowViewHolder(View itemView) {
        super(itemView);
    }

    public static BottomShadowViewHolder newInstance(View parent) {
        return new BottomShadowViewHolder(parent);
    }
}
