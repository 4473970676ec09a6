/*
 * Wraps the VoteBlockView of a publication's vote part, found by id once in newInstance.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;

import androidx.annotation.NonNull;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.views.VoteBlockView;

public class VoteRecyclerItemViewHolder extends AbstractPublicationPartViewHolder {

    public VoteBlockView voteBlockView;

    public VoteRecyclerItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static VoteRecyclerItemViewHolder newInstance(View itemView) {
        VoteRecyclerItemViewHolder trustVoteViewHolder = new VoteRecyclerItemViewHolder(itemView);
        // The generic findViewById infers VoteBlockView from the field, so a view of another type
        // under this id fails with ClassCastException here.
        trustVoteViewHolder.voteBlockView = itemView.findViewById(R.id.holder_vote);

        return trustVoteViewHolder;
    }
}
