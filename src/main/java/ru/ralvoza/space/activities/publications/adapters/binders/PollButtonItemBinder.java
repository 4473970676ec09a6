/*
 * Inflates the poll button item in its standard or Atonx layout, both wrapped in the same
 * PollButtonItemViewHolder. It then wires the join button to report the poll URL.
 */
package ru.ralvoza.space.activities.publications.adapters.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.PollButtonItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.PollLinkItemView;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class PollButtonItemBinder {
    public static PollButtonItemViewHolder getViewHolder(ViewGroup parent, Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.adapter_poll_button_view, parent, false);
        return PollButtonItemViewHolder.newInstance(root);
    }

    /**
     * Returns the same holder type as getViewHolder; only the layout differs, so drawPollButton
     * works with either.
     */
    public static PollButtonItemViewHolder getAtonxViewHolder(ViewGroup parent, Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_poll_button_view, parent, false);
        return PollButtonItemViewHolder.newInstance(root);
    }

    public static void drawPollButton(final PollLinkItemView model, PollButtonItemViewHolder holder, final AttachEvents attachEvents) {
        // The URL is read from the model when the button is tapped; with null attachEvents the tap
        // does nothing.
        SingleTapClickListener listener = new SingleTapClickListener(v -> {
            if (attachEvents != null)
                attachEvents.pollButtonClick(model.url);
        });

        holder.joinButton.setOnClickListener(listener);
    }

}
