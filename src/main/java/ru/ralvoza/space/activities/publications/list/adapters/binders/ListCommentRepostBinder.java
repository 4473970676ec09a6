/*
 * Builds the view holder for a comment attached to a repost and wires its tap targets.
 * getAtonxViewHolder inflates the layout, clears the shared-message block's padding and makes the
 * holder root transparent. updateClicks runs against an existing holder. It sends taps on six
 * views to the reposted publication's details, and sends the read-more button to plain details for
 * the same id. Nothing is wired when no listener is given.
 */
package ru.ralvoza.space.activities.publications.list.adapters.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.SharedMessageItemBinder;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.list.adapters.vh.AtonxListCommentRepostRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.PublicationContentBase;
import ru.ralvoza.space.activities.publications.list.model.PublicationRepostContent;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class ListCommentRepostBinder extends SharedMessageItemBinder {

    public static AtonxListCommentRepostRecyclerItemViewHolder getAtonxViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.atonx_adapter_comment_repost_view, parent, false);
        // Zero padding lets the shared-message block sit flush inside the comment row.
        view.findViewById(R.id.root_shared_message).setPadding(0, 0, 0, 0);
        AtonxListCommentRepostRecyclerItemViewHolder holder = AtonxListCommentRepostRecyclerItemViewHolder.newInstance(view);
        holder.root.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        return holder;
    }

    public static void updateClicks(PublicationContentBase content, AtonxListCommentRepostRecyclerItemViewHolder recyclerViewHolder, PublicationNavigationEvents listener) {
        // With no listener this returns early, so a reused holder keeps whatever click listeners
        // an earlier binding set.
        if (listener == null) {
            return;
        }
        // One listener instance is shared by all six targets below, so each of them opens the same
        // screen.
        SingleTapClickListener clickListener = new SingleTapClickListener(v -> {
            // The cast and the id lookup run at tap time, so content must be a
            // PublicationRepostContent or the tap fails with a ClassCastException.
            Integer repostId = ((PublicationRepostContent) content).getRepost().getId();
            // The 0 fills the slot where ListCommentTextBinder passes a comment id, and the author
            // name comes from the comment's own publication author.
            listener.showPublicationDetailsWithCommentAndKeyboardAndMixpanel(repostId, 0, content.getPublicationAuthor().getFullName(), false);
        });
        recyclerViewHolder.getCommentText().setOnClickListener(clickListener);
        recyclerViewHolder.itemView.setOnClickListener(clickListener);
        recyclerViewHolder.getCommentPhoto().setOnClickListener(clickListener);
        recyclerViewHolder.repostHolder.setOnClickListener(clickListener);
        recyclerViewHolder.labelContent.setOnClickListener(clickListener);
        recyclerViewHolder.getAuthorText().setOnClickListener(clickListener);
        // Read more opens the same repost id that the other targets use.
        recyclerViewHolder.buttonRepostReadMore.setOnClickListener(new SingleTapClickListener(v -> listener.showPublicationDetails(((PublicationRepostContent) content).getRepost().getId())));
    }
}
