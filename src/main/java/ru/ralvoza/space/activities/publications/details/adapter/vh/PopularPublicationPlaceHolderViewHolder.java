/*
 * Placeholder holder type for the popular publication slot on the details screen.
 */
package ru.ralvoza.space.activities.publications.details.adapter.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.activities.publications.list.adapters.vh.BlankPublicationRecyclerItemViewHolder;

public class PopularPublicationPlaceHolderViewHolder extends RecyclerView.ViewHolder {
    public PopularPublicationPlaceHolderViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The factory returns a BlankPublicationRecyclerItemViewHolder wrapping itemView, not an
     * instance of this class.
     */
    public static BlankPublicationRecyclerItemViewHolder newInstance(View itemView) {
        return new BlankPublicationRecyclerItemViewHolder(itemView);
    }

}
