/*
 * Holds the views of the push list's notification-settings row: its root container, icon, title
 * and description. Each is looked up once by id when the holder is built.
 */
package ru.ralvoza.space.activities.pushes.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class NotificationItemViewHolder extends RecyclerView.ViewHolder {


    private ViewGroup root;
    private ImageView icon;
    private TextView title;
    private TextView description;

    public NotificationItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Build holders through this factory, not the constructor. The constructor leaves all four
     * fields null, and every getter then returns null. findViewById also yields null for any id
     * missing from the inflated layout.
     */
    public static NotificationItemViewHolder getInstance(View view) {
        NotificationItemViewHolder holder = new NotificationItemViewHolder(view);
        holder.root = view.findViewById(R.id.root_notification_settings);
        holder.icon = view.findViewById(R.id.notify_options_icon);
        holder.title = view.findViewById(R.id.notify_options_text_title);
        holder.description = view.findViewById(R.id.notify_options_text_desc);
        return holder;
    }


    public ViewGroup getRoot() {
        return root;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getDescription() {
        return description;
    }
}
