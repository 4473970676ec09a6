/*
 * Fills the four view fields of a VoteBlockItem from its inflated layout and clears them again on
 * unbind. Each lookup requires the view to exist with the expected type; otherwise Butter Knife
 * throws an error naming the field.
 */
package ru.ralvoza.space.activities.publications.list.views;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomCheckableImageView;

public class VoteBlockItem_ViewBinding implements Unbinder {
    private VoteBlockItem target;

    public VoteBlockItem_ViewBinding(VoteBlockItem target) {
        // Uses the item itself as the root to search.
        this(target, target);
    }

    public VoteBlockItem_ViewBinding(VoteBlockItem target, View source) {
        this.target = target;

        target.voteDescription = Utils.findRequiredViewAsType(source, R.id.vote_description, "field 'voteDescription'", TextView.class);
        target.votesCountView = Utils.findRequiredViewAsType(source, R.id.votes_count_view, "field 'votesCountView'", ProgressBar.class);
        target.votesCountText = Utils.findRequiredViewAsType(source, R.id.votes_count_text, "field 'votesCountText'", TextView.class);
        target.selectVote = Utils.findRequiredViewAsType(source, R.id.select_vote, "field 'selectVote'", CustomCheckableImageView.class);
    }

    @Override
    public void unbind() {
        VoteBlockItem target = this.target;
        // A second unbind fails instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding holds no reference to the item afterwards.
        this.target = null;

        target.voteDescription = null;
        target.votesCountView = null;
        target.votesCountText = null;
        target.selectVote = null;
    }
}
