/*
 * Static helpers for the settings row: one inflates its layout into a new holder, and the other
 * makes a tap on the row's root call the adapter's settings callback.
 */
package ru.ralvoza.space.activities.pushes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class NotificationSettingsItemBinder {

    public static NotificationItemViewHolder getViewHolder(ViewGroup container, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates without attaching, so the RecyclerView attaches the view itself while layout
        // params still come from the container.
        return NotificationItemViewHolder.getInstance(inflater.inflate(R.layout.atonx_adapter_notification_settings,
                container, false));
    }

    public static void drawNotificationSettings(NotificationItemViewHolder holder, PushAdapter.ItemClick click) {
        holder.getRoot().setOnClickListener(new SingleTapClickListener(view -> click.onSettingsClick()));
    }

}
