/*
 * Shows search results in a grid RecyclerView and swaps it with a text placeholder when there is
 * nothing to show. It also drives paged loading from scrolling. The adapter is created by the
 * first non-empty setResultList call: listeners set earlier are held in fields and handed to it
 * then, and listeners set later are forwarded at once. A scroll listener asks ILoadMoreCallback
 * for the next page near the end of the list and makes no further request until finishLoadMore is
 * called. scrollToItem searches the list last given to setResultList.
 */
package ru.ralvoza.space.activities.publications.search.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.events.BottomPanelEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationView;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.activities.publications.search.Constants;
import ru.ralvoza.space.activities.publications.search.adapter.list.SearchOffsetDecorator;
import ru.ralvoza.space.activities.publications.search.adapter.list.SearchResultRecyclerAdapter;
import ru.ralvoza.space.activities.publications.search.adapter.model.PublicationItem;
import ru.ralvoza.space.utilities.CollectionUtils;

import timber.log.Timber;

public class SearchResultPage implements ISearchResultPage {
    private ViewGroup root;
    private Context context;
    private TextView emptyText;
    private RecyclerView resultsView;
    private SearchResultRecyclerAdapter adapter;
    private AttachEvents attachEvents;
    private PublicationNavigationEvents navigationEvents;
    private BottomPanelEvents bottomPanelEvents;
    private SearchResultRecyclerAdapter.AdapterEvents searchAdapterEvents;
    /**
     * Refreshed from the layout manager on every scroll event and read only inside the scroll
     * listener.
     */
    private int totalItemCount;
    private int lastVisibleItemPosition = 0;
    /**
     * How many positions before the end a load-more request fires; see the worked example in
     * setupLoadMore.
     */
    private int visibleThreshold = 5;
    /**
     * True from a load-more request the callback accepted until finishLoadMore, so the scroll
     * listener does not request the same page twice.
     */
    private boolean isLoading = false;
    /**
     * The list last passed to setResultList, including null; scrollToItem searches it.
     */
    private List<ViewItem> itemList;
    private ILoadMoreCallback loadMoreAction;
    private GridLayoutManager layoutManager;

    /**
     * Starts in the placeholder state, with the text visible and the results hidden. The grid
     * layout manager must be installed before setupLoadMore, which reads it back from the
     * RecyclerView and casts it to LinearLayoutManager, the class GridLayoutManager extends.
     */
    public SearchResultPage(ViewGroup root) {
        this.context = root.getContext();
        this.root = root;
        this.emptyText = root.findViewById(R.id.empty_result_text);
        this.resultsView = root.findViewById(R.id.search_result_adapter);
        if (emptyText != null) {
            emptyText.setVisibility(View.VISIBLE);
        }
        if (resultsView != null) {
            resultsView.setVisibility(View.GONE);
        }
        this.layoutManager = new GridLayoutManager(context, Constants.MAX_GRID_COLUMNS);
        if (this.adapter != null) {
            layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        }
        resultsView.setLayoutManager(this.layoutManager);

        setupLoadMore();
    }

    public int[] getAdapterPublicationPositionRange(Integer id) {
        return adapter.getPublicationPositionRange(id);
    }

    /**
     * With a payload array the adapter can update only the named parts of each row instead of
     * rebinding them fully.
     */
    public void getAdapterNotifyItemRangeChanged(int positionStart, int itemCount, WhatChangeNotify[] whatChanges) {
        if (whatChanges == null) {
            adapter.notifyItemRangeChanged(positionStart, itemCount);
        } else {
            adapter.notifyItemRangeChanged(positionStart, itemCount, whatChanges);
        }
    }

    @Override
    public boolean adapterInitialized() {
        return this.adapter != null;
    }

    @Override
    public void getAdapterNotifyItemRemoveRange(int positionStart, int itemCount) {
        adapter.notifyItemRemovedRange(positionStart, itemCount);
    }

    @Override
    public void hideEmptyPlaceHolder() {
        emptyText.setVisibility(View.GONE);
    }

    /**
     * Null and empty lists both show the empty-result text and hide the grid, and the existing
     * adapter is left as is.
     */
    public void setResultList(List<ViewItem> result) {
        this.itemList = result;
        if (result == null || result.isEmpty()) {
            emptyText.setText(R.string.atonx_empty_search);
            emptyText.setVisibility(View.VISIBLE);
            resultsView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            resultsView.setVisibility(View.VISIBLE);
            // On the first non-empty result this creates the adapter, hands it every listener
            // stored so far, adds the decoration, attaches the adapter and installs its span
            // lookup on the grid. Later results reuse the adapter and rebind everything, so the
            // decoration is added only once.
            if (adapter == null) {
                adapter = new SearchResultRecyclerAdapter(context, result);
                adapter.setAdapterEvents(this.searchAdapterEvents);
                adapter.setAttachEvents(this.attachEvents);
                adapter.setNavigationEvents(this.navigationEvents);
                adapter.setBottomPanelEvents(this.bottomPanelEvents);
                adapter.setSpanCount(Constants.MAX_GRID_COLUMNS);
                resultsView.addItemDecoration(new SearchOffsetDecorator(adapter, true));
                resultsView.setAdapter(adapter);
                this.layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
            } else {
                adapter.setPublications(result);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Swaps the placeholder text for the hint and hides the grid; the adapter and its data are not
     * touched.
     */
    public void showSearchHint() {
        emptyText.setText(R.string.search_not_enought_text);
        emptyText.setVisibility(View.VISIBLE);
        resultsView.setVisibility(View.GONE);
    }

    public void hideContent(boolean hide) {
        root.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Each set*Events method stores the listener for an adapter not yet created and forwards it to
     * an existing one, so it may be called before or after setResultList.
     */
    @Override
    public void setAttachEvents(AttachEvents attachEvents) {
        this.attachEvents = attachEvents;
        if (adapter != null) {
            adapter.setAttachEvents(attachEvents);
        }
    }

    @Override
    public void setNavigationEvents(PublicationNavigationEvents navigationEvents) {
        this.navigationEvents = navigationEvents;
        if (adapter != null) {
            adapter.setNavigationEvents(navigationEvents);
        }
    }

    @Override
    public void setBottomPanelEvents(BottomPanelEvents bottomPanelEvents) {
        this.bottomPanelEvents = bottomPanelEvents;
        if (adapter != null) {
            adapter.setBottomPanelEvents(bottomPanelEvents);
        }
    }

    @Override
    public void setSearchAdapterEvents(SearchResultRecyclerAdapter.AdapterEvents adapterEvents) {
        this.searchAdapterEvents = adapterEvents;
        if (adapter != null) {
            adapter.setAdapterEvents(adapterEvents);
        }
    }

    @Override
    public void serRecyclerViewPool(RecyclerView.RecycledViewPool messagesViewPull) {
        this.resultsView.setRecycledViewPool(messagesViewPull);
    }

    @Override
    public void showLoadMoreLoader() {
        resultsView.post(() -> adapter.addLoader());
    }

    @Override
    public void removeLoader() {
        adapter.removeLoader();
    }

    @Override
    public void finishLoadMore() {
        isLoading = false;
    }

    @Override
    public void setLoadMoreAction(ILoadMoreCallback loadMoreAction) {
        this.loadMoreAction = loadMoreAction;
    }

    /**
     * Example with visibleThreshold 5 and 40 items: last visible position 34 gives 39 < 40, so no
     * request is made; position 35 gives 40 >= 40, so startLoadMore is called if nothing is
     * loading. Its return value becomes isLoading, so a callback that returns false leaves
     * requests open on the next scroll event.
     */
    private void setupLoadMore() {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) this.resultsView.getLayoutManager());
        this.resultsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = layoutManager.getItemCount();
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (totalItemCount == lastVisibleItemPosition) {
                    return;
                }

                boolean threshholdReached = lastVisibleItemPosition + visibleThreshold >= totalItemCount;
                if (!isLoading && threshholdReached) {
                    Timber.d("loadMore...");
                    if (loadMoreAction != null) {
                        isLoading = loadMoreAction.startLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Finds the first entry that is either the publication with this id or a hidden-publication
     * placeholder whose parent has this id, and scrolls so that it sits at the top edge. Nothing
     * happens when no entry matches.
     */
    @Override
    public void scrollToItem(int id) {
        if (this.itemList == null) {
            return;
        }
        if (this.itemList.isEmpty()) {
            return;
        }
        int publicationPosition = CollectionUtils.findItemIndexBy(itemList, x -> {
            if (x instanceof PublicationItem) {
                return ((PublicationItem) x).id.equals(id);
            } else if (x instanceof HiddenPublicationView) {
                return ((HiddenPublicationView) x).getParentPublicationId().equals(id);
            }
            return false;
        });

        if (publicationPosition != -1) {
            layoutManager.scrollToPositionWithOffset(publicationPosition, 0);
        }
    }

    /**
     * startLoadMore returns true when it began loading, and the page then holds off further
     * requests until finishLoadMore.
     */
    public interface ILoadMoreCallback {
        boolean startLoadMore();
    }
}
