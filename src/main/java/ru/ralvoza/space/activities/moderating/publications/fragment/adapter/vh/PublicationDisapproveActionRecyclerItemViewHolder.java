/*
 * Holds the two action containers of a publication moderation row, resolved by id from the
 * inflated item view.
 */
package ru.ralvoza.space.activities.moderating.publications.fragment.adapter.vh;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

/**
 * ViewHolder содержащий кнопка снятия поста с публикации
 */
public class PublicationDisapproveActionRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Whole container groups serve as tap targets. A layout without these ids leaves them null.
     */
    public ViewGroup btnDisapprove;
    public ViewGroup btnPrivate;

    /**
     * The private constructor makes newInstance the only way to create the holder, so the buttons
     * are always looked up.
     */
    private PublicationDisapproveActionRecyclerItemViewHolder(View itemView) {
        super(itemView);
    }

    public static PublicationDisapproveActionRecyclerItemViewHolder newInstance(View itemView) {
        PublicationDisapproveActionRecyclerItemViewHolder viewHolder = new PublicationDisapproveActionRecyclerItemViewHolder(itemView);
        viewHolder.btnDisapprove = itemView.findViewById(R.id.btn_disapprove);
        viewHolder.btnPrivate = itemView.findViewById(R.id.btn_private);
        return viewHolder;
    }
}
