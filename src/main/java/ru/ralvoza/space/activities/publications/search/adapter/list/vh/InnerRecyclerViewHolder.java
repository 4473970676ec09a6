/*
 * Holds a row whose layout contains a nested RecyclerView, finding that list once in the factory
 * so the adapter can reuse it when binding.
 */
package ru.ralvoza.space.activities.publications.search.adapter.list.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class InnerRecyclerViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recycler;


    public InnerRecyclerViewHolder(View parent) {
        super(parent);
    }


    public RecyclerView getRecycler() {
        return recycler;
    }


    public static InnerRecyclerViewHolder newInstance(View parent) {
        InnerRecyclerViewHolder holder = new InnerRecyclerViewHolder(parent);

        // Only newInstance sets this field, so a holder built through the public constructor
        // returns null from getRecycler.
        holder.recycler = (RecyclerView) parent.findViewById(R.id.search_users_recycler);

        return holder;
    }
}
