/*
 * Inflates the topics row of the details screen and fills its flexbox with one chip per topic of a
 * TopicView. Each chip is inflated through the search screen's topic binder and given a title cut
 * to 20 characters. Its click asks the navigation events to show publications for that topic. Each
 * chip gets zero vertical padding before it is added to the row. getViewHolder must create the
 * holder before drawTopic fills it.
 */
package ru.ralvoza.space.activities.publications.details.adapter.binders;

import android.content.Context;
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
import ru.ralvoza.space.activities.publications.search.adapter.list.binders.TopicViewItemBinder;

public class DetailsTopicBinder {
    public static DetailsTopicsViewHolder getViewHolder(ViewGroup parentView, Context context) {
        View itemView;
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.adapter_item_topis_view, parentView, false);

        return DetailsTopicsViewHolder.newInstance(itemView);
    }

    public static void drawTopic(DetailsTopicsViewHolder viewHolder,
                                 TopicView topicView,
                                 PublicationNavigationEvents publicationNavigationEvents) {
        // Removes the chips from an earlier bind so a recycled row does not stack old topics under
        // new ones. An empty topic list leaves the row empty.
        viewHolder.getTopicHolder().removeAllViews();
        for (TopicViewItem topic : topicView.getTopics()) {
            // A fresh chip view is inflated for each topic on every bind; no chips are reused.
            TopicItemViewHolder topicHolder =
                    TopicViewItemBinder.getInnerViewHolder(viewHolder.getTopicHolder(),
                            viewHolder.itemView.getContext());
            String title = topic.getTitle();
            // Titles longer than 20 characters keep their first 20 and get "..." added, so a
            // 25-character title becomes 23 characters. Titles of 20 or fewer stay as they are.
            if (title.length() > 20) {
                title = title.substring(0, 20) + "...";
            }

            topicHolder.title.setText(title);
            // The lambda captures this loop's topic, so each chip reports its own topic. Null
            // events make the chip do nothing on click.
            topicHolder.itemView.setOnClickListener(view -> {
                if (publicationNavigationEvents != null) {
                    publicationNavigationEvents.showPublicationsByTopic(topic);
                }
            });
            // Only the top and bottom padding are zeroed; the left and right padding from the
            // layout are kept.
            topicHolder.title.setPadding(topicHolder.title.getPaddingLeft(), 0,
                    topicHolder.title.getPaddingRight(), 0);
            // Copies the chip's layout params into flexbox params so the flexbox accepts them
            // while keeping their width and height.
            FlexboxLayout.LayoutParams layoutParams =
                    new FlexboxLayout.LayoutParams(topicHolder.itemView.getLayoutParams());

            viewHolder.getTopicHolder().addView(
                    topicHolder.itemView,
                    layoutParams
            );
        }

    }

}
