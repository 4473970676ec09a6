/*
 * Wraps a row view without caching any child views. newInstance does nothing beyond calling the
 * public constructor, so both ways of creating it give the same result.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LoaderRecyclerItemViewHolder extends RecyclerView.ViewHolder {
    public LoaderRecyclerItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static LoaderRecyclerItemViewHolder newInstance(View view) {

        LoaderRecyclerItemViewHolder holder = new LoaderRecyclerItemViewHolder(view);

        return holder;
    }


}
