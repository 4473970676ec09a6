/*
 * Feeds a RecyclerView from the adapter's own list of BaseStoryViewItem. Each item's view type is
 * the ordinal of its StoryItemType. onCreateViewHolder turns that ordinal back into the enum to
 * pick a layout and holder. onBindViewHolder passes story items to SingleStoryItemBinder together
 * with the events listener. Because the binders capture that listener inside click handlers at
 * bind time, setEvents has to be called before items are bound for clicks to reach it.
 */
package ru.ralvoza.space.activities.stories.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.adapters.StoriesRecyclerEvents;
import ru.ralvoza.space.activities.publications.list.adapters.vh.BlankPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.SingleClosedStoryViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.SingleStoryViewHolder;
import ru.ralvoza.space.activities.publications.list.model.BaseStoryViewItem;
import ru.ralvoza.space.activities.publications.list.model.StoryItemType;
import ru.ralvoza.space.activities.publications.list.model.StoryViewItem;

public class AllStoriesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list. The constructor, setStories and appendItems copy elements into
     * it, so later changes to a caller's list do not show up here.
     */
    private List<BaseStoryViewItem> stories = new ArrayList<>();
    private StoriesRecyclerEvents events;


    /**
     * A null argument leaves the adapter empty rather than failing.
     */
    public AllStoriesListAdapter(List<BaseStoryViewItem> stories) {
        if (stories != null) {
            this.stories.addAll(stories);
        }
    }

    @Override
    public int getItemCount() {
        return stories == null ? 0 : stories.size();
 }

    /**
     * A null argument is ignored and the current items stay. Otherwise every item is replaced and
     * the whole list is redrawn, because no finer change set is known.
     */
    public void setStories(List<BaseStoryViewItem> items) {
        if (items == null) {
            return;
        }

        if (stories == null) {
            return;
        }

        stories.clear();
        stories.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Items must be non-null here, unlike setStories. With 3 existing items and 2 appended, start
     * is 3 and notifyItemRangeInserted(3, 2) animates only the new rows.
     */
    public void appendItems(List<BaseStoryViewItem> items) {
        int start = stories.size();
        stories.addAll(items);
        notifyItemRangeInserted(start, stories.size() - start);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal produced by getItemViewType, so values()[viewType] gets back the
        // same StoryItemType.
        StoryItemType type = StoryItemType.values()[viewType];
        switch (type) {
            case PLACEHOLDER:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_placeholder_story, parent, false);
                return BlankPublicationRecyclerItemViewHolder.newInstance(view);
            case STORY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_one_story, parent, false);
                return new SingleStoryViewHolder(view);
            case CLOSED_STORY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_horizontal_closed_story, parent, false);
                return new SingleClosedStoryViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        StoryItemType storyItemType = StoryItemType.values()[type];
        // PLACEHOLDER rows get no binding. STORY and CLOSED_STORY rows are cast to StoryViewItem
        // and to the holder type made for them in onCreateViewHolder.
        switch (storyItemType) {
            case STORY:
                SingleStoryItemBinder.bindSingleStoryItem((StoryViewItem) stories.get(position), (SingleStoryViewHolder) holder, events);
                break;
            case CLOSED_STORY:
                // Closed stories use the base closed binding, which does not split the title into
                // two lines.
                SingleStoryItemBinder.bindBaseClosedStoryItem((StoryViewItem) stories.get(position), (SingleClosedStoryViewHolder) holder, events);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Using ordinals ties view types to the order in which StoryItemType declares its
        // constants.
        return stories.get(position).getItemType().ordinal();
    }

    /**
     * The listener is read at bind time, so rows bound before this call keep the value that was
     * current then.
     */
    public void setEvents(StoriesRecyclerEvents events) {
        this.events = events;
    }
}
