/*
 * Holds the flexbox that DetailsTopicBinder fills with one chip per topic.
 */
package ru.ralvoza.space.activities.publications.details.adapter.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import ru.ralvoza.space.R;

public class DetailsTopicsViewHolder extends RecyclerView.ViewHolder {
    private FlexboxLayout topicHolder;

    public FlexboxLayout getTopicHolder() {
        return topicHolder;
    }

    /**
     * A holder built through this constructor alone has a null flexbox; newInstance sets it.
     */
    public DetailsTopicsViewHolder(View itemView) {
        super(itemView);
    }

    public static DetailsTopicsViewHolder newInstance(View itemView) {
        DetailsTopicsViewHolder holder = new DetailsTopicsViewHolder(itemView);
        holder.topicHolder = (FlexboxLayout) itemView.findViewById(R.id.holder_publication_topics);

        return holder;
    }

}
