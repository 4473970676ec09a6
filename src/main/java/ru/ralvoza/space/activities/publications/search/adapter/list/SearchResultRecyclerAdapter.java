/*
 * Turns a mixed list of search-result view items into RecyclerView rows on top of the publication
 * list adapter. onCreateViewHolder treats the integer view type as a ViewType ordinal and then
 * either inflates a search layout or hands off to the static binders. bindItemToViewHolder
 * dispatches on the same type, and after filling the row it attaches click and touch listeners.
 * The span-size lookup lets a GridLayoutManager size each row from maxSpanCount, which is set
 * through setSpanCount. One shared LoaderView is appended to and removed from the item list to
 * show loading at the bottom.
 */
package ru.ralvoza.space.activities.publications.search.adapter.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.vh.EmptySpaceItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.TopicItemViewHolder;
import ru.ralvoza.space.activities.publications.details.adapter.vh.DetailsTopicsViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.PublicationRecyclerAdapter;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListHiddenPublicationBinder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.HiddenPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationView;
import ru.ralvoza.space.activities.publications.list.model.TopicView;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.publications.search.adapter.list.binders.EmptySpaceItemBinder;
import ru.ralvoza.space.activities.publications.search.adapter.list.binders.TopicViewItemBinder;
import ru.ralvoza.space.activities.publications.search.adapter.list.binders.UserViewItemBinder;
import ru.ralvoza.space.activities.publications.search.adapter.list.vh.BottomShadowViewHolder;
import ru.ralvoza.space.activities.publications.search.adapter.list.vh.PublicationViewHolder;
import ru.ralvoza.space.activities.publications.search.adapter.list.vh.TitleItemViewHolder;
import ru.ralvoza.space.activities.publications.search.adapter.list.vh.UserViewHolder;
import ru.ralvoza.space.activities.publications.search.adapter.model.BaseSearchResultsItem;
import ru.ralvoza.space.activities.publications.search.adapter.model.LoaderView;
import ru.ralvoza.space.activities.publications.search.adapter.model.PublicationItem;
import ru.ralvoza.space.activities.publications.search.adapter.model.SearchTopicItem;
import ru.ralvoza.space.activities.publications.search.adapter.model.TitleViewItem;
import ru.ralvoza.space.activities.publications.search.adapter.model.UserItem;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.click.TouchClickListener;

public class SearchResultRecyclerAdapter extends PublicationRecyclerAdapter {
    /**
     * Held weakly so the adapter does not keep the Context alive; getContext returns null once the
     * Context has been collected.
     */
    private WeakReference<Context> context;
    /**
     * One shared instance; addLoader and removeLoader find it through the list's contains and
     * remove, so at most this one loader is in the list.
     */
    private LoaderView bottomLoader = new LoaderView();
    /**
     * Stays 1 until setSpanCount is called, so by default every row in the lookup spans the single
     * column.
     */
    private int maxSpanCount = 1;
    /**
     * Null means row clicks are not reported to anyone.
     */
    private AdapterEvents adapterEvents;

    /**
     * The list is handed to the superclass, and getItem and the loader methods later read and
     * change it through getItems.
     */
    public SearchResultRecyclerAdapter(Context context, List<ViewItem> items) {
        super(context, true);
        this.context = new WeakReference<>(context);
        setPublications(items);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    private ViewItem getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // getItemViewType must return ViewType ordinals; a number outside ViewType.values() throws
        // ArrayIndexOutOfBoundsException here.
        ViewType type = ViewType.values()[viewType];
        switch (type) {
            case LOADER: {
                // Reuses the superclass loader holder but gives it a white background.
                RecyclerView.ViewHolder holder = super.onCreateViewHolder(viewGroup, viewType);
                holder.itemView.setBackgroundColor(Color.WHITE);
                return holder;
            }
            case TITLE:
                return TitleItemViewHolder.newInstance(
                        LayoutInflater.from(getContext()).inflate(R.layout.search_item_tile, viewGroup, false));

            case PUBLICATION: {
                PublicationViewHolder holder = PublicationViewHolder.newInstance(
                        LayoutInflater.from(getContext()).inflate(R.layout.search_item_comments_publications, viewGroup, false));
                //set user chosen fontSize to views
                int textSize = SettingsStorage.getFontSize();
                // Runs only when a holder is created, so a changed setting reaches newly created
                // holders, while recycled ones keep their old size.
                holder.publicationBody.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                return holder;
            }

            case BOTTOM_SHADOW:
                return BottomShadowViewHolder.newInstance(
                        LayoutInflater.from(getContext()).inflate(R.layout.search_item_bottom_shadow, viewGroup, false));

            case TOPIC:
                return TopicViewItemBinder.getSimpleViewHolder(viewGroup, getContext());
            case PEOPLE:
                return UserViewItemBinder.getSimpleViewHolder(viewGroup, getContext());
            case GRID_PEOPLE:
                return UserViewItemBinder.getInnerViewHolder(viewGroup, getContext());
            case TOPICS:
                return TopicViewItemBinder.getTopicsViewHolder(viewGroup, getContext());
            // Holders for any other type, EMPTY_SPACE among them, come from the superclass, but
            // EMPTY_SPACE rows are still bound here.
            default:
                return super.onCreateViewHolder(viewGroup, viewType);
        }
    }

    @Override
    protected void bindItemToViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int itemViewType = getItemViewType(position);
        ViewType type = ViewType.values()[itemViewType];
        ViewItem item = getItem(position);
        // Built on every bind and captures that bind's item and position; the adapterEvents field
        // is read when the click happens, not when the listener is built.
        TouchClickListener touchClickListener = new TouchClickListener(v -> {
            if (adapterEvents != null) {
                adapterEvents.onAdapterItemClick(item, position);
            }
        });
        // Each case casts the holder and the item to the types its binder expects, so a type that
        // does not match its item throws ClassCastException.
        switch (type) {
            case TITLE:
                drawTitle(viewHolder, getItem(position));
                break;

            case PUBLICATION:
                drawPublication(viewHolder, getItem(position), touchClickListener);
                break;
            case BOTTOM_SHADOW:
                // The position is needed because the shadow's background depends on whether it is
                // the last row.
                drawBottomShadow((BottomShadowViewHolder) viewHolder, position);
                break;
            case TOPIC:
                TopicViewItemBinder.drawTopic((TopicItemViewHolder) viewHolder, (SearchTopicItem) getItem(position));
                break;
            case PEOPLE:
            case GRID_PEOPLE:
                UserViewItemBinder.drawUser((UserViewHolder) viewHolder, (UserItem) getItem(position));
                break;
            case TOPICS:
                TopicViewItemBinder.drawTopics((DetailsTopicsViewHolder) viewHolder, (TopicView) getItems().get(position), navigationEvents, touchClickListener);
                break;
            case EMPTY_SPACE:
                EmptySpaceItemBinder.drawEmpty((EmptySpaceItemViewHolder) viewHolder, getItems().get(position));
                break;
            default:
                super.bindItemToViewHolder(viewHolder, position);
                break;
        }
        // Only items that carry their own click listener install one on the row.
        if (item instanceof BaseSearchResultsItem) {
            viewHolder.itemView.setOnClickListener(((BaseSearchResultsItem) item).clickListener);
        }
        if (item instanceof SearchTopicItem) {
            viewHolder.itemView.setOnClickListener(((SearchTopicItem) item).clickListener);
        }
        // The tag stores the bound item so code that holds only the row view can get back to it.
        viewHolder.itemView.setTag(getItem(position));
        // Set on every row whatever its type; publication bodies and topic chips get the same
        // listener.
        viewHolder.itemView.setOnTouchListener(touchClickListener);
    }

    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // For example, with maxSpanCount 3, titles and the loader get 3 and fill a whole grid
            // row, while each BaseSearchResultsItem picks its own width from 3.
            return getItem(position) instanceof BaseSearchResultsItem ? ((BaseSearchResultsItem) getItem(position)).getSpanSize(maxSpanCount) : maxSpanCount;
        }

        @Override
        public int getSpanIndex(int position, int spanCount) {
            return super.getSpanIndex(position, spanCount);
        }
    };

    private void drawBottomShadow(BottomShadowViewHolder holder, int position) {
        // With 10 items only position 9 is transparent; a shadow anywhere else is painted white.
        if (position == getItemCount() - 1) {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    private void drawHiddenPublication(RecyclerView.ViewHolder viewHolder, ViewItem viewItem) {
        // Binds a hidden publication through the shared binder with the superclass's attachEvents.
        ListHiddenPublicationBinder.drawHiddenPublication((HiddenPublicationRecyclerItemViewHolder) viewHolder, (HiddenPublicationView) viewItem, attachEvents);
    }

    /**
     * Takes effect at once for rows that are already bound, because their listeners read this
     * field at click time; null stops reporting.
     */
    public void setAdapterEvents(AdapterEvents adapterEvents) {
        this.adapterEvents = adapterEvents;
    }

    private void drawPublication(RecyclerView.ViewHolder viewHolder, ViewItem item, View.OnTouchListener touchListener) {
        PublicationItem publicationItem = (PublicationItem) item;
        PublicationViewHolder holder = (PublicationViewHolder) viewHolder;
        // The header reads as user name, a " | " separator, then the post type.
        holder.labelAuthorName.setText(TextUtils.concat(
                publicationItem.userName,
                " | ",
                publicationItem.postType));

        holder.publicationBody.setText(publicationItem.body);
        // LinkMovementMethod makes links in the body clickable but lets the TextView handle
        // touches itself, so the next two lines send plain taps back to the row's click listener
        // and touch handling.
        holder.publicationBody.setMovementMethod(LinkMovementMethod.getInstance());
        holder.publicationBody.setOnClickListener(v -> viewHolder.itemView.callOnClick());
        holder.publicationBody.setOnTouchListener(touchListener);

        String dateText = DateFormatUtils.formatDateTimeForPublication(publicationItem.publicationDate);
        holder.labelDate.setText(dateText);
    }

    private void drawTitle(RecyclerView.ViewHolder viewHolder, ViewItem viewItem) {
        final TitleViewItem item = (TitleViewItem) viewItem;
        TitleItemViewHolder holder = (TitleItemViewHolder) viewHolder;
        holder.title.setText(item.title);
    }

    @Override
    public void addLoader() {
        // Prevents a second loader row when this is called repeatedly.
        if (getItems().contains(bottomLoader)) {
            return;
        }
        getItems().add(bottomLoader);
        // Rebinds every row; no narrower insert notification is sent.
        notifyDataSetChanged();
    }

    @Override
    public void removeLoader() {
        // If the loader is absent, the list does not change but the adapter is still notified.
        getItems().remove(bottomLoader);
        notifyDataSetChanged();
    }

    @Override
    protected Context getContext() {
        return context.get();
    }

    @Override
    protected int getAttachBackgroundColor() {
        // Needs the Context to still be reachable; once it has been collected getContext returns
        // null and this call fails.
        return getContext().getResources().getColor(R.color.white_yellow);
    }

    public final void setSpanCount(int spanCount) {
        // Only stores the value; the lookup reads it at layout time and nothing here triggers a
        // new layout.
        this.maxSpanCount = spanCount;
    }

    public final GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        // Always the same lookup instance, ready to install on the GridLayoutManager.
        return spanSizeLookup;
    }

    /**
     * Receives the item and the position captured when the clicked row was bound.
     */
    public interface AdapterEvents {
        void onAdapterItemClick(ViewItem viewItem, int position);
    }

}
