/*
 * Shows a list of story view items in a RecyclerView. Each item's StoryItemType ordinal serves as
 * its view type. onCreateViewHolder turns that ordinal back into the enum to inflate one of four
 * layouts, and onBindViewHolder fills a holder of the same type. Story and closed-story rows are
 * filled by SingleStoryItemBinder, the show-all row is filled here, and placeholder rows get no
 * data. Taps go to the StoriesRecyclerEvents given through setEvents, so that listener has to be
 * set before rows are bound or tapped.
 */
package ru.ralvoza.space.activities.publications.list.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.adapters.vh.BlankPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ShowAllStoryViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.SingleClosedStoryViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.SingleStoryViewHolder;
import ru.ralvoza.space.activities.publications.list.model.BaseStoryViewItem;
import ru.ralvoza.space.activities.publications.list.model.ShowAllStoryViewItem;
import ru.ralvoza.space.activities.publications.list.model.StoryItemType;
import ru.ralvoza.space.activities.publications.list.model.StoryViewItem;
import ru.ralvoza.space.activities.stories.adapter.SingleStoryItemBinder;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class StoriesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list: the constructor and setStories copy into it rather than keep the
     * caller's list. getItems, however, returns this live list, so edits made through it change
     * what the adapter shows.
     */
    private List<BaseStoryViewItem> stories = new ArrayList<>();
    private StoriesRecyclerEvents events;

    public List<BaseStoryViewItem> getItems() {
        return stories;
    }

    /**
     * Protected so a subclass can supply another color; it reads the white_yellow resource from
     * the given context on each call.
     */
    protected int getAttachBackgroundColor(Context context) {
        return context.getResources().getColor(R.color.white_yellow);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as an empty adapter.
        return stories == null ? 0 : stories.size();
    }

    /**
     * A null argument leaves the adapter empty. Otherwise the items are copied, so later changes
     * to the caller's list are not seen here.
     */
    public StoriesRecyclerAdapter(List<BaseStoryViewItem> items) {
        if (items != null) {
            this.stories.addAll(items);
        }
    }

    /**
     * Установка сторис-моделей для отрисовки
     *
     * @param stories сторис-модели
     */
    public void setStories(List<BaseStoryViewItem> stories) {
        if (stories == null) {
            return;
        }
        if (this.stories == null) {
            return;
        }
        // Replaces the contents in place, and a null argument keeps the old items. Nothing here
        // notifies the RecyclerView, so the caller must call notifyDataSetChanged or similar
        // before the new items appear.
        this.stories.clear();
        this.stories.addAll(stories);
    }

    /**
     * Создаёт новую вью-хэндлер под отрисовку сторис
     *
     * @param parent   вью родитель
     * @param viewType тип создаваемого вью-хэндлера
     * @return view holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal produced by getItemViewType, so values()[viewType] maps it back
        // to the same constant. Both directions rely on ordinals, which keeps them consistent with
        // each other.
        StoryItemType storyItemType = StoryItemType.values()[viewType];
        RecyclerView.ViewHolder holder = null;
        switch (storyItemType) {
            case PLACEHOLDER:
                // Placeholder rows use a blank holder that onBindViewHolder never fills.
                holder = BlankPublicationRecyclerItemViewHolder.newInstance(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_placeholder_one_story, parent, false)
                );
                break;
            case STORY:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_story, parent, false);
                holder = new SingleStoryViewHolder(view);
                break;
            case CLOSED_STORY:
                View closedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_closed_story, parent, false);
                holder = new SingleClosedStoryViewHolder(closedView);
                break;
            case SHOW_ALL_ITEM:
                View showAllView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_all_stories, parent, false);
                holder = new ShowAllStoryViewHolder(showAllView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item rather than taken from the holder. The casts below
        // rely on the item at this position still matching the type the holder was created for.
        int viewType = this.getItemViewType(position);
        StoryItemType storyItemType = StoryItemType.values()[viewType];
        switch (storyItemType) {
            case STORY:
                // events is passed as it stands at bind time, so a holder bound before setEvents
                // keeps the earlier value until it is bound again.
                SingleStoryItemBinder.bindSingleStoryItem((StoryViewItem) stories.get(position), (SingleStoryViewHolder) holder, this.events);
                break;
            case CLOSED_STORY:
                SingleStoryItemBinder.bindExtendedLockClosedStoryItem((StoryViewItem) stories.get(position), (SingleClosedStoryViewHolder) holder, this.events);
                break;
            case SHOW_ALL_ITEM:
                ShowAllStoryViewItem showAllStoryViewItem = (ShowAllStoryViewItem)stories.get(position);
                ShowAllStoryViewHolder showAllStoryViewHolder = (ShowAllStoryViewHolder) holder;
                showAllStoryViewHolder.getTitleTv().setText(showAllStoryViewItem.getTitle());
                // Unlike the story rows, this lambda reads the events field when the tap happens,
                // not when the row is bound.
                showAllStoryViewHolder.itemView.setOnClickListener(new SingleTapClickListener(v -> events.onShowAllStoriesItemClick(showAllStoryViewItem)));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the ordinal of the item's type. For example, an item of the enum's third
        // constant yields 2, which onCreateViewHolder maps back to that constant.
        return stories.get(position).getItemType().ordinal();
    }

    /**
     * Should be called before a show-all row is tapped, because its listener calls events
     * directly.
     */
    public void setEvents(StoriesRecyclerEvents events) {
        this.events = events;
    }
}
