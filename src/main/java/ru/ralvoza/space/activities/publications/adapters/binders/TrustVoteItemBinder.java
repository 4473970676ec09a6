/*
 * Binds the trust-vote block: two inflaters build the same holder class from two layouts, and
 * drawTrustVote fills it. The data shown comes from the trust-vote state service of
 * PublicationStateService, looked up by parent publication id together with the bound item. The
 * trust and not-trust buttons each switch the view to LOADING and report the choice to
 * AttachEvents as true or false. A final check restores LOADING while the service reports a vote
 * in progress, so a rebound row keeps its loading look.
 */
package ru.ralvoza.space.activities.publications.adapters.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.TrustVoteViewHolder;
import ru.ralvoza.space.activities.publications.list.model.TrustVoteViewItem;
import ru.ralvoza.space.activities.publications.list.views.TrustVoteView;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class TrustVoteItemBinder {

    public static TrustVoteViewHolder getViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_trust_vote, parent, false);
        return TrustVoteViewHolder.newInstance(view);
    }

    public static TrustVoteViewHolder getAtonxViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_item_trust_vote, parent, false);
        return TrustVoteViewHolder.newInstance(view);
    }

    public static void drawTrustVote(TrustVoteViewItem viewItem,
                              TrustVoteViewHolder holder,
                              AttachEvents attachEvents) {
        TrustVoteViewItem trustVoteData = PublicationStateService.getService().getTrustVoteStateService().getTrustVoteData(viewItem.getParentPublicationId(), viewItem);
        holder.trustVoteView.drawTrustVoteResult(trustVoteData);
        // Both handlers capture trustVoteData from this bind, so the event carries the
        // state-service data rather than the raw viewItem.
        holder.trustVoteView.setOnTrustListener(new SingleTapClickListener(v -> {
            holder.trustVoteView.setViewState(TrustVoteView.ViewState.LOADING);

            if (attachEvents != null) {
                attachEvents.voteTrustClick(trustVoteData, true);
            }
        }));
        holder.trustVoteView.setOnNotTrustListener(new SingleTapClickListener(v -> {
            holder.trustVoteView.setViewState(TrustVoteView.ViewState.LOADING);

            if (attachEvents != null) {
                attachEvents.voteTrustClick(trustVoteData, false);
            }
        }));

        // This runs after drawTrustVoteResult, so an in-progress vote overrides whatever state
        // that call set.
        if (PublicationStateService.getService().getTrustVoteStateService().isTrustVoteProgress(trustVoteData.getParentPublicationId())) {
            holder.trustVoteView.setViewState(TrustVoteView.ViewState.LOADING);
        }
    }

}
