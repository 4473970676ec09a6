/*
 * Wraps a TrustVoteView found by id once in newInstance, so binding code can reach a publication's
 * trust vote block directly.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;

import androidx.annotation.NonNull;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.views.TrustVoteView;

public class TrustVoteViewHolder extends AbstractPublicationPartViewHolder {

    public TrustVoteView trustVoteView;

    public TrustVoteViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static TrustVoteViewHolder newInstance(View itemView) {
        TrustVoteViewHolder trustVoteViewHolder = new TrustVoteViewHolder(itemView);
        // No explicit cast is needed because the generic findViewById infers TrustVoteView from
        // the field type.
        trustVoteViewHolder.trustVoteView = itemView.findViewById(R.id.trust_vote_view);

        return trustVoteViewHolder;
    }
}
