/*
 * Static helpers that inflate and fill topic rows for the search list. A single topic uses a
 * TopicItemViewHolder whose title is either one line or has no line limit. A topics row uses a
 * DetailsTopicsViewHolder whose container is emptied and then refilled on each bind, with one
 * inflated inner chip per topic. Each chip opens that topic's publications when clicked.
 */
package ru.ralvoza.space.activities.publications.search.adapter.list.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.TopicItemViewHolder;
import ru.ralvoza.space.activities.publications.details.adapter.vh.DetailsTopicsViewHolder;
import ru.ralvoza.space.activities.publications.list.model.TopicView;
import ru.ralvoza.space.activities.publications.list.model.TopicViewItem;
import ru.ralvoza.space.activities.publications.search.adapter.model.SearchTopicItem;

public class TopicViewItemBinder {

    public static DetailsTopicsViewHolder getTopicsViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_item_search_topis_view, parent, false);
        return DetailsTopicsViewHolder.newInstance(view);
    }

    public static TopicItemViewHolder getSimpleViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.search_item_user_layout, parent, false);
        return TopicItemViewHolder.newInstance(view);
    }

    public static TopicItemViewHolder getInnerViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.inner_search_item_topic, parent, false);
        return TopicItemViewHolder.newInstance(view);
    }

    public static void drawTopic(TopicItemViewHolder holder, SearchTopicItem item) {
        // When multiline is true, Integer.MAX_VALUE removes any practical line limit; when it is
        // false the title is cut to one line.
        holder.title.setMaxLines(item.multiline ? Integer.MAX_VALUE : 1);
        holder.title.setText(item.getTitle());
    }

    public static void drawTopics(DetailsTopicsViewHolder holder, TopicView item, PublicationNavigationEvents navigationEvents, View.OnTouchListener touchListener) {
        // Recycled holders still hold the previous item's chips, so without clearing, chips would
        // pile up on every rebind.
        holder.getTopicHolder().removeAllViews();
        for (final TopicViewItem topic : item.getTopics()) {
            // Inflated against the container but not attached, so the view gets layout params from
            // the container and is added by hand below.
            final TopicItemViewHolder tagHolder = getInnerViewHolder(holder.getTopicHolder(), holder.itemView.getContext());
            tagHolder.title.setMaxLines(1);
            tagHolder.title.setEllipsize(TextUtils.TruncateAt.END);
            tagHolder.title.setText(topic.getTitle());
            // The row's shared touch listener goes on every chip as well.
            tagHolder.itemView.setOnTouchListener(touchListener);
            tagHolder.itemView.setOnClickListener(v -> {
                // With no navigation events set, clicking a chip does nothing.
                if (navigationEvents != null) {
                    navigationEvents.showPublicationsByTopic(topic);
                }
            });
            // Copies the inflated params so each chip keeps its layout size when it is added to
            // the flex container.
            final FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(tagHolder.itemView.getLayoutParams());
             holder.getTopicHolder().addView(tagHolder.itemView, layoutParams);
        }
    }
}
