/*
 * Holds a topic row's title label and, at creation, hides the author photo if the layout contains
 * one.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class TopicItemViewHolder extends RecyclerView.ViewHolder {

    public TextView title;

    public TopicItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static TopicItemViewHolder newInstance(View itemView) {
        TopicItemViewHolder viewHolder = new TopicItemViewHolder(itemView);
        viewHolder.title = (TextView) itemView.findViewById(R.id.label_title);
        // The photo view is kept in a local variable, not a field, because it is only hidden here.
        // The null check lets layouts without that id reuse this holder.
        View authorImageView = itemView.findViewById(R.id.image_author_photo);
        if (authorImageView != null) {
            authorImageView.setVisibility(View.GONE);
        }
        return viewHolder;
    }
}
