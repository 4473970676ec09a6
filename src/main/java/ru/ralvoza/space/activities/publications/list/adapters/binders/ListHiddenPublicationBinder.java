/*
 * Creates and binds the placeholder row for a publication the user cannot see yet.
 * drawHiddenPublication shows the action button and picks its label from the item's action type.
 * For ONLY_AA it hides the button instead. It then fills the title and body, and forwards button
 * taps to the attach listener. getAtonxViewHolder returns a teaser holder from TeaserItemBinder
 * instead of this class's own layout.
 */
package ru.ralvoza.space.activities.publications.list.adapters.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.TeaserItemBinder;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxPublicationTeaserItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.HiddenPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationView;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class ListHiddenPublicationBinder {
    public static HiddenPublicationRecyclerItemViewHolder getViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.atonx_item_qualification_layout, parent, false);
        return HiddenPublicationRecyclerItemViewHolder.newInstance(view);
    }

    public static AtonxPublicationTeaserItemViewHolder getAtonxViewHolder(ViewGroup parent, Context context) {
        return TeaserItemBinder.getViewHolder(parent, context);
    }

    public static void drawHiddenPublication(HiddenPublicationRecyclerItemViewHolder recyclerViewHolder, HiddenPublicationView item, AttachEvents attachListener) {

        // The button is made visible first because a reused holder may have been hidden by an
        // earlier ONLY_AA item.
        recyclerViewHolder.actionButton.setVisibility(View.VISIBLE);
        // An action type with no case here leaves the button text as the previous binding set it.
        switch (item.getActionType()) {
            case ONLY_TARIFF:
                recyclerViewHolder.textButton.setText(R.string.plug_tariff);
                break;
            case ONLY_CLIENTS:
                recyclerViewHolder.textButton.setText(R.string.become_a_client);
                break;
            case ONLY_QUALIFICATION:
                recyclerViewHolder.textButton.setText(R.string.pass_qualification);
                break;
            case ONLY_AA:
                // ONLY_AA changes no text and only hides the button, so the label left over from a
                // reused holder is never seen.
                recyclerViewHolder.actionButton.setVisibility(View.GONE);
                break;
        }

        recyclerViewHolder.title.setText(item.getTitle());
        recyclerViewHolder.body.setText(item.getBody());

        // The listener is attached even for ONLY_AA. The button is gone then, so it cannot be
        // tapped.
        if (attachListener != null) {
            recyclerViewHolder.actionButton.setOnClickListener(new SingleTapClickListener(v -> {
                // The action type and transition URL are passed through so the receiver decides
                // what the tap does. This binder does not decide that.
                attachListener.hiddenPublicationClick(item.getParentPublicationId(), item.getActionType(), item.getTransitionUrl());
            }));
        }

    }

}
