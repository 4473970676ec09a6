/*
 * Binds poll-style vote blocks in two modes, both reading vote data from the vote state service of
 * PublicationStateService by parent publication id, so a rebind shows the state kept there.
 * drawVote is for list rows. There the block is disabled and a tap on the whole row opens the
 * publication details through PublicationNavigationEvents. drawDetailsVote enables the block when
 * the service allows actions, and on a vote change it disables the block and forwards the answer
 * index and new state to AttachEvents.voteItemClick.
 */
package ru.ralvoza.space.activities.publications.adapters.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.VoteRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.VoteViewItem;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class VoteViewItemBinder {

    public static VoteRecyclerItemViewHolder getViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_vote_block_list_item, parent, false);
        return VoteRecyclerItemViewHolder.newInstance(view);
    }

    public static void drawVote(VoteViewItem viewItem,
                      VoteRecyclerItemViewHolder holder,
                      PublicationNavigationEvents navigationEvents) {

        // In list mode answers cannot be chosen; the block only shows data.
        holder.voteBlockView.setEnabled(false);
        holder.voteBlockView.setVoteData(PublicationStateService.getService().getVoteStateService().getVoteData(viewItem.getParentPublicationId(), viewItem));

        View.OnClickListener listener = getClickListenerForVotePublicationDetails(viewItem.getParentPublicationId(), navigationEvents);

        holder.itemView.setOnClickListener(new SingleTapClickListener(listener));
    }

    public static void drawDetailsVote(VoteViewItem viewItem,
                            VoteRecyclerItemViewHolder holder,
                            AttachEvents attachEvents) {
        // Whether voting is allowed is decided per publication by the state service, so each
        // rebind re-reads it.
        holder.voteBlockView.setEnabled(PublicationStateService.getService().getVoteStateService().isActionEnabled(viewItem.getParentPublicationId()));
        holder.voteBlockView.setVoteData(PublicationStateService.getService().getVoteStateService().getVoteData(viewItem.getParentPublicationId(), viewItem));
        // The block is disabled as soon as a change is sent and stays so until a later bind
        // re-reads isActionEnabled. With a null attachEvents nothing happens and the block stays
        // enabled.
        holder.voteBlockView.setOnVoteChange((voteIndex, isVote) -> {
            if (attachEvents != null) {
                holder.voteBlockView.setEnabled(false);
                attachEvents.voteItemClick(viewItem.getParentPublicationId(), voteIndex, isVote);
            }
        });
    }

    /**
     * A null navigationEvents yields a no-op listener, so drawVote can always set a row listener.
     * Otherwise the publication id is captured and passed to showPublicationDetails on tap.
     */
    private static View.OnClickListener getClickListenerForVotePublicationDetails(Integer publicationId, PublicationNavigationEvents navigationEvents) {
        View.OnClickListener listener;
        if (navigationEvents == null) {
            listener = view -> {
                //stub
            };
        } else {
            listener = view -> navigationEvents.showPublicationDetails(publicationId);
        }
        return listener;
    }

}
