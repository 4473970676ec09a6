/*
 * Shows a feed of publication items in a RecyclerView for a presenter, and tells that presenter
 * which publications the user has seen. The presenter calls the show methods, which record one of
 * three states (placeholder, content, empty) and draw it at once when the view exists;
 * onCreateView replays the recorded state, so calls made before the view exists still take effect.
 * Scroll events fan out through one splitter to an outside scroll listener, to the
 * seen-publication check and to stop-scroll logging. A separate load-more listener is detached and
 * re-attached on each redraw. Reflective factory methods let subclasses reuse creation and
 * override the layout, adapter, decorator, animator and event-handler hooks.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lovejjfg.powerrefresh.OnRefreshListener;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.base.fragment.BaseUIFragment;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.events.BottomPanelEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationContentViewHolder;
import ru.ralvoza.space.activities.publications.handlers.AttachEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.BottomPanelEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.PublicationNavigationEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;
import ru.ralvoza.space.activities.publications.list.adapters.PublicationRecyclerAdapter;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListCommentTextBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListTextContentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.EmptyRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ListCommentTextRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.BlankItem;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationView;
import ru.ralvoza.space.activities.publications.list.model.IPublicationAttachPart;
import ru.ralvoza.space.activities.publications.list.model.PublicationContentBase;
import ru.ralvoza.space.activities.publications.list.model.PublicationPartView;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.callbacks.IScrollListener;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.tape.AllPublicationListPresenter;
import ru.ralvoza.space.activities.stories.AllStoriesListActivity;
import ru.ralvoza.space.activities.stories.service.StoriesService;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.ui.ScrollDisableLinearLayoutManager;
import ru.ralvoza.space.ui.recyclerview.RecyclerViewLoadMoreScroll;
import ru.ralvoza.space.ui.recyclerview.RoundItemDecorator;
import ru.ralvoza.space.ui.recyclerview.ScrollEventsSplitter;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.ImageUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.animation.AnimationUtils;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;

import timber.log.Timber;

public class PublicationListFragment extends BaseUIFragment implements IPublicationListFragmentView {

    /**
     * rootView is inflated without a parent and stays null until onCreateView, which isViewReady
     * relies on; listHolder is optional in the layout, so every use of it is null-checked.
     */
    private ViewGroup rootView, listHolder;
    /**
     * Null when the layout has no refresh view; refresh, loader-header and stop calls are then
     * skipped.
     */
    private PowerRefreshLayout recyclerRefreshLayout;
    protected RecyclerView recyclerView;
    /**
     * Looked up in the host activity, not in this fragment's layout; it is the target of the
     * add-to-favorite animation, whose overlay comes from this view's grandparent.
     */
    private View tapeButton;
    private EmptyRecyclerItemViewHolder emptyRecyclerItemViewHolder;
    /**
     * Shared by the visibility lookups, scrollToItem, the animator and the load-more listener, so
     * it must exist before any of them runs.
     */
    private ScrollDisableLinearLayoutManager layoutManager;

    public EmptyRecyclerItemViewHolder getEmptyRecyclerItemViewHolder() {
        return emptyRecyclerItemViewHolder;
    }

    protected PublicationRecyclerAdapter recyclerAdapter;
    /**
     * Created at the end of setupRecyclerView; before that it is null, and addLoadMoreListener and
     * removeLoadMore skip it.
     */
    private RecyclerViewLoadMoreScroll scrollMoreListener;
    protected IPublicationListPresenter publicationListPresenter;
    private PublicationNavigationEvents navigationEvents;
    /**
     * emptyMode, emptyText, emptyImage and eventsSource are set only by the factory methods and
     * are held in plain fields rather than in fragment arguments.
     */
    protected IPublicationListFragmentView.EmptyMode emptyMode;
    /**
     * Resource ids for the empty state; null, zero or negative values leave the layout's own text
     * and image in place.
     */
    protected Integer emptyText, emptyImage;
    /**
     * Appended to every tracked event name by prepareEvent, and passed to each event handler.
     */
    protected String eventsSource;
    private IScrollListener scrollListener;
    /**
     * Starts as PLACEHOLDER, so the first onCreateView draws two blank rows unless a show method
     * has already changed the state.
     */
    private GlobalViewState globalViewState = GlobalViewState.PLACEHOLDER;
    /**
     * The list last passed to showItems; the same reference goes to the adapter, and the
     * visibility and scroll lookups index it directly with layout positions.
     */
    protected List<ViewItem> publications;

    public static PublicationListFragment createInstance(IPublicationListFragmentView.EmptyMode emptyMode, String source) {
        return createInstance(emptyMode, source, PublicationListFragment.class);
    }

    public static PublicationListFragment createInstance(EmptyMode emptyMode, int emptyText, int emptyImage, String source) {
        return createInstance(emptyMode, emptyText, emptyImage, source, PublicationListFragment.class);
    }

    /**
     * Returns null when reflection fails, for example if the class has no accessible no-argument
     * constructor; the fields are set only on a non-null instance.
     */
    protected static <T extends PublicationListFragment> T createInstance(IPublicationListFragmentView.EmptyMode emptyMode, String source, Class<T> fragmentClass) {
        Timber.d("createInstance");
        PublicationListFragment fragment = getNewFragment(fragmentClass);
        if (fragment != null) {
            fragment.emptyMode = emptyMode;
            fragment.eventsSource = source;

            Timber.d(fragment.toString());
        }
        return (T) fragment;
    }

    /**
     * Same as the shorter overload, but also stores the empty-state text and image ids that
     * setupEmptyBackground applies.
     */
    protected static <T extends PublicationListFragment> T createInstance(IPublicationListFragmentView.EmptyMode emptyMode,
                                                                         int emptyText, int emptyImage,
                                                                         String source, Class<T> fragmentClass) {

        Timber.d("createInstance");
        PublicationListFragment fragment =  getNewFragment(fragmentClass);
        if (fragment != null) {
            fragment.emptyMode = emptyMode;
            fragment.emptyText = emptyText;
            fragment.emptyImage = emptyImage;
            fragment.eventsSource = source;

            Timber.d(fragment.toString());
        }
        return (T) fragment;
    }

    /**
     * Any exception from newInstance is swallowed and turned into null, so callers must be ready
     * for a null fragment.
     */
    protected static <T extends PublicationListFragment> T getNewFragment(Class<T> fragmentClass) {
        T fragment;
        try {
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            fragment = null;
        }
        return fragment;
    }

    /**
     * Subclasses may return another layout; it must contain the recyclerView id, while the refresh
     * layout and list holder are optional.
     */
    public int getLayoutId() {
        return R.layout.fragment_publication_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate this %s", this);
        Timber.d("onCreate savedInstanceState %s", savedInstanceState);
    }

    @Override
    public void onResume() {
        // Rebinding every row on resume makes changes made while paused show up without waiting
        // for a presenter call.
        super.onResume();
        notifyDataSetChanged();
    }

    protected void notifyDataSetChanged() {
        if (recyclerAdapter != null) recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: createLayout sets rootView, which setupRecyclerView reads, and the
        // empty-state holder must exist before updateViewState, because the draw methods use it.
        Timber.d("onCreateView this %s", this);
        Timber.d("onCreateView savedInstanceState %s", savedInstanceState);

        createLayout(inflater);
        if (recyclerRefreshLayout != null) addPullToRefreshLoader(recyclerRefreshLayout);
        setupRecyclerView();

        tapeButton = getActivity().findViewById(R.id.holder_button_publication_list);

        emptyRecyclerItemViewHolder = EmptyRecyclerItemViewHolder.newInstance(rootView);
        // Replays a state set before the view existed; for example, showItems called earlier
        // returned early from drawPublications but left CONTENT and the list stored, so the items
        // are drawn here.
        updateViewState();
        return rootView;
    }

    private void updateViewState() {
        switch (globalViewState){
            case EMPTY:
                drawEmptyView();
                break;
            case CONTENT:
                drawPublications();
                break;
            case PLACEHOLDER:
                drawPlaceHolder();
                break;
        }
    }

    private void createLayout(LayoutInflater inflater) {
        Timber.d("createLayout");
        // A null parent means the layout's root layout params are not applied from a container.
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), null);
        listHolder = rootView.findViewById(R.id.publications_list_holder);
        recyclerRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        if (recyclerRefreshLayout != null) {
            recyclerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh is ignored without a presenter; the all-publications
                    // presenter refreshes stories as well, while other presenters only reload
                    // publications.
                    Timber.d("MyTAG_PublicationListFragment_onRefresh(): ON REFRESH!");
                    if(publicationListPresenter == null) return;

                    if (publicationListPresenter instanceof AllPublicationListPresenter) {
                        ((AllPublicationListPresenter) publicationListPresenter).refreshPublicationsAndStories();
                    } else {
                        publicationListPresenter.loadPublications();
                    }
                }

                // Left empty because paging is driven by RecyclerViewLoadMoreScroll, not by the
                // refresh layout.
                @Override
                public void onLoadMore() {

                }
            });
        }
    }

    private void addPullToRefreshLoader(PowerRefreshLayout recyclerRefreshLayout) {
        // Puts the shared loader view in the refresh layout's header, shown while pulling.
        recyclerRefreshLayout.addHeader(BaseViewFactory.createLoader(getActivity()));
    }

    private void setupRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);

        // A 20-view cache and a prefetch of 20 items keep recently scrolled rows bound, trading
        // memory for smoother scrolling in a long feed.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setMotionEventSplittingEnabled(false);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        layoutManager = new ScrollDisableLinearLayoutManager(getActivity());

        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setInitialPrefetchItemCount(20);
        layoutManager.setMeasurementCacheEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);

        // The layout manager is set before the adapter is attached; initAdapter runs before
        // updateItemAnimator, which needs the adapter.
        recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter = initAdapter(getContext());
        updateItemAnimator();
        ScrollEventsSplitter scrollEventsSplitter =
                new ScrollEventsSplitter()
                  .addOnScrolledListeners((view, scrollDirection, scrollOffset) -> {
                      Timber.d("onScrolledListener(%s,%s)", scrollDirection, scrollOffset);
                      if (scrollListener == null) return;

                      // Offset 0 while moving up or still fires onTop; an offset over 1000 while
                      // moving down or still fires onLittleScroll. For example, offset 1500 going
                      // DOWN fires onLittleScroll, 1500 going UP fires nothing, and 500 in any
                      // direction fires nothing.
                      if ((scrollDirection == ScrollEventsSplitter.ScrollDirection.UP ||
                              scrollDirection == ScrollEventsSplitter.ScrollDirection.NONE) &&
                              scrollOffset == 0) {
                          scrollListener.onTop();
                      }

                      if ((scrollDirection == ScrollEventsSplitter.ScrollDirection.DOWN ||
                              scrollDirection == ScrollEventsSplitter.ScrollDirection.NONE) &&
                              scrollOffset > 1000) {
                          scrollListener.onLittleScroll();
                      }
                  })
                  .addOnScrolledListeners((v, d, scrollOffset) -> {
                      // Seen publications are reported only on downward scrolls; scrolling back up
                      // does not report again.
                      if (d == ScrollEventsSplitter.ScrollDirection.DOWN) {
                          checkLookedItems();
                      }
                  })
                  .addOnStopScrollListeners(view -> onStopScrollListener(view));
         // If setPresenter ran before the view existed, its initEvents returned early for lack of
         // an adapter; this catches up once the adapter exists.
         if(publicationListPresenter != null) {
             initEvents(publicationListPresenter);
         }

        // The splitter is added once here, while the load-more listener is added and removed
        // separately by the draw methods.
        recyclerView.addOnScrollListener(scrollEventsSplitter);
        recyclerView.setAdapter(recyclerAdapter);
        initRecyclerViewItemDecorator();

        initLoadMoreListener();
    }

    /**
     * Hook for subclasses; the decorator takes the adapter, so it must run after initAdapter.
     */
    protected void initRecyclerViewItemDecorator(){
        recyclerView.addItemDecoration(new RoundItemDecorator(recyclerAdapter, true));
    }

    protected void updateItemAnimator() {
        recyclerAdapter.setItemAnimator(getItemAnimator());
    }

    /**
     * Two blank rows act as a skeleton while real items are loading.
     */
    protected List<ViewItem> initBlank() {
        ArrayList<ViewItem> list = new ArrayList<>();
        list.add(BlankItem.create());
        list.add(BlankItem.create());
        return list;
    }

    protected void doBeforeDrawPublications() {
        // Stops the pull-to-refresh indicator before new items replace the list.
        if (recyclerRefreshLayout != null)
            recyclerRefreshLayout.stopRefresh(true);
    }

    protected void doAfterDrawPublications() {
        // The 500 ms delay lets the new rows lay out before visible positions are read, so posts
        // visible on first display are reported without any scroll.
        recyclerView.postDelayed(() -> checkLookedItems(), 500);
    }

    private void drawPublications() {
        // Skipped until the view exists; onCreateView redraws later from the stored state.
        if (!isViewReady()) return;
        doBeforeDrawPublications();
        // Removing before adding resets the loading flag and keeps exactly one registration of the
        // load-more listener, even across repeated draws.
        removeLoadMore();
        addLoadMoreListener();
        recyclerAdapter.setPublications(publications);

        if (listHolder != null) listHolder.setBackgroundColor(getResources().getColor(R.color.light_grey));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.light_grey));
        emptyRecyclerItemViewHolder.getHolderEmptyMessage().setVisibility(View.GONE);
        // Loader removal is posted to the next frame instead of running during this rebind.
        recyclerView.post(() -> recyclerAdapter.removeLoader());

        recyclerAdapter.notifyDataSetChanged();
        doAfterDrawPublications();
    }
    private void addLoadMoreListener() {
        if (scrollMoreListener != null) {
            // Marks loading as finished so the next scroll to the end can ask for more.
            scrollMoreListener.setLoaded();
            recyclerView.addOnScrollListener(scrollMoreListener);
        }
    }

    private void drawEmptyView() {
        if (!isViewReady()) return;
        // The load-more listener is not re-added, so an empty list cannot trigger paging.
        hideAllErrors();
        removeLoadMore();
        if (recyclerRefreshLayout != null)
            recyclerRefreshLayout.stopRefresh(false);
        // Clears the adapter's items; the publications field keeps its old list.
        recyclerAdapter.removeAll();
        emptyRecyclerItemViewHolder.getHolderEmptyMessage().setVisibility(View.VISIBLE);
        setupEmptyBackground();
        if (listHolder != null) listHolder.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.post(() -> recyclerAdapter.removeLoader());
        recyclerAdapter.notifyDataSetChanged();
    }

    private void drawPlaceHolder() {
        // removeLoadMore returns true only when the view is not ready, so this doubles as the
        // readiness check; when ready, paging stays detached while placeholders show.
        if (removeLoadMore()) return;

        if (listHolder != null) listHolder.setBackgroundColor(getResources().getColor(R.color.light_grey));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.light_grey));
        recyclerView.post(() -> recyclerAdapter.removeLoader());

        // Only the adapter gets the blank rows; the publications field is left as it was.
        recyclerAdapter.setPublications(initBlank());
        recyclerAdapter.notifyDataSetChanged();
    }

    private boolean removeLoadMore() {
        // Returns true when nothing could be done because the view is missing, and false after
        // detaching and resetting the load-more listener.
        if (!isViewReady()) return true;

        if (scrollMoreListener != null) {
            scrollMoreListener.setLoaded();
            recyclerView.removeOnScrollListener(scrollMoreListener);
        }
       return false;
    }

    private void onStopScrollListener(RecyclerView recyclerView){
        // Only logs the publication found; it has no other effect.
        Timber.d("onStopScrollListener publication is %s", findCurrentVisiblePublication(layoutManager, publications));
    }

    private void initLoadMoreListener() {
        scrollMoreListener = new RecyclerViewLoadMoreScroll(layoutManager);
        // Asks the presenter for the next page only when the presenter exists and isLoadMoreEnd
        // returns true; otherwise it resets the loading flag so a later scroll can try again.
        scrollMoreListener.setOnLoadMoreListener(() -> {
            if (publicationListPresenter != null && publicationListPresenter.isLoadMoreEnd()) {
                publicationListPresenter.loadMore();
            } else {
                scrollMoreListener.setLoaded();
            }
        });
    }

    private void checkLookedItems() {
        // The set holds at most two ids, those of the first and last completely visible rows; when
        // both rows belong to one publication it holds a single id.
        Set<Integer> publicationList = findVisiblePublications(layoutManager, publications);
        publicationListPresenter.checkPublicationsLooked(publicationList);
    }

    private Set<Integer> findVisiblePublications(LinearLayoutManager layoutManager, List<ViewItem> adapterItems) {
        Set<Integer> publicationList = new HashSet<>();
        Integer firstPublication = findFirstVisiblePublication(layoutManager, adapterItems);
        if (firstPublication != null)
            publicationList.add(firstPublication);
        Integer lastPublicationId = findLastVisiblePublicationOnScreen(layoutManager, adapterItems);
        if (lastPublicationId != null)
            publicationList.add(lastPublicationId);
        return publicationList;
    }

    private Integer findLastVisiblePublicationOnScreen(LinearLayoutManager layoutManager, List<ViewItem> adapterItems) {
        // Only completely visible rows count; when none is, the position is negative and the
        // lookup below returns null.
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        PublicationPartView publicationView = getPublicationViewItemFromAdapter(lastVisibleItemPosition, adapterItems);
        return publicationView == null ? null : publicationView.getParentPublicationId();
    }

    private Integer findFirstVisiblePublication(LinearLayoutManager layoutManager, List<ViewItem> adapterItems) {
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        PublicationPartView publicationView = getPublicationViewItemFromAdapter(firstVisibleItemPosition, adapterItems);
        return publicationView == null ? null : publicationView.getParentPublicationId();
    }

    /**
     * A negative position, a null or empty list, or an out-of-range index gives null, as do rows
     * that are not publication parts, such as blank rows.
     */
    private PublicationPartView getPublicationViewItemFromAdapter(int position, List<ViewItem> adapterItems) {
        if (position < 0) return null;
        if (adapterItems == null) return null;
        if (adapterItems.isEmpty()) return null;
        if (adapterItems.size() <= position) return null;
        ViewItem viewChildItem = adapterItems.get(position);

        if (viewChildItem instanceof PublicationPartView)
            return (PublicationPartView) viewChildItem;
        return null;
    }

    private Integer findCurrentVisiblePublication(ScrollDisableLinearLayoutManager layoutManager,
                                                  List<ViewItem> adapterItems) {
        // Walks from the first completely visible row to the last even partly visible row. For
        // rows 3 to 6, where 3 is a comment and 4 a publication body, it stops at 4 and returns
        // that row's parent id. If nothing matches, it returns the last row it checked.
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        PublicationPartView parentPublicationView = null;
        do {
            parentPublicationView = getPublicationViewItemFromAdapter(firstVisibleItemPosition, adapterItems);
            if (++firstVisibleItemPosition > lastVisibleItemPosition) break;
        } while (!isPublicationContent(parentPublicationView) || isCommentPart(parentPublicationView));
        return parentPublicationView == null ? null : parentPublicationView.getParentPublicationId();
    }

    private boolean isPublicationContent(PublicationPartView view) {
        // Null counts as content only so that the search loop stops on a missing row.
        return view == null || view instanceof PublicationViewItem || view instanceof PublicationContentBase ||
                view instanceof IPublicationAttachPart;
    }

    private boolean isCommentPart(PublicationPartView view) {
        if (view == null) return false;
        // A row is a comment part either by its type or because it carries a parent comment id.
        return view instanceof CommentViewItem || view.getParentCommentId() != null;
    }

    @Override
    public void trackPostVisible(Integer publicationId) {
        // Nothing is tracked when the base class gives no event producer; the event name becomes
        // "PostIsVisibleFrom" followed by eventsSource.
        MixpanelEventProducer mixpanelEventProducer = getMixpanelEventProducer();
        if(mixpanelEventProducer != null) {
            Map<String, Object> map = getMixpanelEventProducer().preparePostProperties(publicationId);
            mixpanelEventProducer.trackMap(prepareEvent("PostIsVisibleFrom"), map);
        }
    }

    protected void setupEmptyBackground() {
        // WITH_ARROW shows the arrow and the extra label and ignores custom text and image; every
        // other mode hides both and applies only the positive resource ids.
        if (IPublicationListFragmentView.EmptyMode.WITH_ARROW.equals(emptyMode)) {
            emptyRecyclerItemViewHolder.getImageCrazyArrow().setVisibility(View.VISIBLE);
            emptyRecyclerItemViewHolder.getLabelAdditionalNoMessages().setVisibility(View.VISIBLE);
        } else {
            emptyRecyclerItemViewHolder.getImageCrazyArrow().setVisibility(View.GONE);
            emptyRecyclerItemViewHolder.getLabelAdditionalNoMessages().setVisibility(View.GONE);

            if (emptyText != null && emptyText > 0)
                emptyRecyclerItemViewHolder.getLabelNoMessages().setText(emptyText);
            if (emptyImage != null && emptyImage > 0)
                emptyRecyclerItemViewHolder.getImageNoPosts().setImageResource(emptyImage);
        }
    }

    public void setScrollListener(IScrollListener scrollListener) {
        // May be null; the scroll callbacks then do nothing.
        this.scrollListener = scrollListener;
    }

    @Override
    public void setPresenter(IPublicationListPresenter presenter) {
        this.publicationListPresenter = presenter;
        // Safe to call before or after the view exists: initEvents is a no-op without an adapter
        // and setupRecyclerView repeats it later.
        initEvents(presenter);
    }


    private void initEvents(IPublicationListPresenter presenter) {
        if (recyclerAdapter == null) return;
        // The fragment serves as the event tracker and the presenter as the publication source
        // provider; the bottom-panel handler receives only the trackers and the source.
        recyclerAdapter.setBottomPanelEvents(getBottomPanelEvents(this, presenter, eventsSource));
        // The same value is passed as detailsRequestCode to both the attach and navigation
        // handlers.
        recyclerAdapter.setAttachEvents(getAttachEvents(getActivity(), this, presenter, eventsSource, 4358));
        this.navigationEvents = getPublicationNavigationEvents(getActivity(), this, presenter, eventsSource, 4358);
        recyclerAdapter.setNavigationEvents(navigationEvents);
    }

    /**
     * Hook for subclasses to supply their own navigation handling; the result is also kept in
     * navigationEvents.
     */
    protected PublicationNavigationEvents getPublicationNavigationEvents(Activity activity, IAppEventsTrackers trackers, IPublicationSourceProvider publicationSourceProvider, String eventsSource, int detailsRequestCode) {
        return new PublicationNavigationEventsHandler(activity, trackers, publicationSourceProvider, eventsSource, detailsRequestCode);
    }

    protected AttachEvents getAttachEvents(Activity activity, IAppEventsTrackers trackers, IPublicationSourceProvider publicationSourceProvider, String eventsSource, int detailsRequestCode) {
        return new AttachEventsHandler(activity, trackers, publicationSourceProvider, eventsSource, detailsRequestCode);
    }

    protected BottomPanelEvents getBottomPanelEvents(IAppEventsTrackers trackers, IPublicationSourceProvider publicationSourceProvider, String eventsSource) {
        return new BottomPanelEventsHandler(trackers, eventsSource);
    }

    @Override
    public void removeLoader() {
        // Resets the loading flag first so load-more can fire again, then removes the loader row
        // on the next frame. Before onCreateView there is neither.
        if (recyclerAdapter == null) return;
        scrollMoreListener.setLoaded();
        if (recyclerAdapter != null)
            recyclerView.post(() -> recyclerAdapter.removeLoader());
    }

    @Override
    public void removePullToRefreshLoader() {
        // No-op when the layout has no refresh view.
        if (recyclerRefreshLayout == null) return;
        recyclerRefreshLayout.stopRefresh(true);
    }

    @Override
    public void scrollToTop() {
        Timber.d("scrollToTop");
        // Jumps without animation, unlike smoothReload, which scrolls smoothly.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void setNewPublicationListSize(int newPublicationListSize) {

    }

    @Override
    public void showItems(List<ViewItem> publications) {
        // State and list are stored before drawing, so if the view is not ready yet, onCreateView
        // draws them later.
        globalViewState = GlobalViewState.CONTENT;
        this.publications = publications;
        drawPublications();
    }

    @Override
    public void showPlaceHolder() {
        // Only the state is stored; the placeholder rows come from initBlank whenever it is drawn.
        globalViewState = GlobalViewState.PLACEHOLDER;
        drawPlaceHolder();
    }

    @Override
    public void showEmptyView() {
        globalViewState = GlobalViewState.EMPTY;
        drawEmptyView();
    }

    @Override
    public void showLoadMoreLoader() {
        Timber.d("showLoadMoreLoader called");
        if (recyclerAdapter == null) return;
        // Posted so the loader row is added on the next frame.
        recyclerView.post(() -> recyclerAdapter.addLoader());
    }

    @Override
    public void updateItem(Integer publicationId, WhatChangeNotify... fields) {
        if (recyclerAdapter == null) return;
        // The adapter gives the publication's two range values, -1 meaning not found; they go
        // unchanged to notifyItemRangeChanged, and the fields, when given, are passed as a payload
        // so rows can update partially.
        int[] range = recyclerAdapter.getPublicationPositionRange(publicationId);
        if (range[0] == -1 || range[1] == -1) return;
        if (fields != null && fields.length > 0)
            recyclerAdapter.notifyItemRangeChanged(range[0], range[1], fields);
        else
            recyclerAdapter.notifyItemRangeChanged(range[0], range[1]);
    }

    @Override
    public void updateOneItem(ViewItem item, int position) {
        if (recyclerAdapter == null) return;
        // The item itself is the change payload for that single position.
        recyclerAdapter.notifyItemChanged(position, item);
    }

    @Override
    public void updateItems(WhatChangeNotify... fields) {
        if (recyclerAdapter == null) return;

        // Covers every adapter item, from 0 to the item count, with the same payload rule as
        // updateItem.
        if (fields != null && fields.length > 0)
            recyclerAdapter.notifyItemRangeChanged(0, recyclerAdapter.getItemCount(), fields);
        else
            recyclerAdapter.notifyItemRangeChanged(0, recyclerAdapter.getItemCount());
    }

    @Override
    public void removeItemsRange(int[] removeRange) {
        if (recyclerAdapter == null) return;
        // The array must hold at least two values; they go unchanged to the adapter's range
        // removal.
        recyclerAdapter.notifyItemRemovedRange(removeRange[0], removeRange[1]);
    }

    @Override
    public void removePublicationById(Integer publicationId) {
        if (recyclerAdapter == null) return;
        // Unknown publications, where either bound is -1, are ignored.
        int[] range = recyclerAdapter.getPublicationPositionRange(publicationId);
        if (range[0] == -1 || range[1] == -1) return;
        recyclerAdapter.notifyItemRemovedRange(range[0], range[1]);
    }

    @Override
    public void removeCommentById(Integer parentPublicationId, Integer commentId) {
        if (recyclerAdapter == null) return;
        // The range is looked up by both the parent publication and the comment id; a missing
        // comment is ignored.
        int[] range = recyclerAdapter.getCommentPositionRange(parentPublicationId, commentId);
        if (range[0] == -1 || range[1] == -1) return;
        recyclerAdapter.notifyItemRemovedRange(range[0], range[1]);
    }

    @Override
    public TextView getPostContentExampleView() {
        // Builds a post-text row not attached to the list, measures it at exactly the screen width
        // with unlimited height, then applies the saved post font size in dp, and returns its text
        // view.
        PublicationContentViewHolder holder = ListTextContentBinder.getViewHolder(null, AtonApplication.getApp());
        int screenWidth = Utils.getDisplaySize(AtonApplication.getApp()).x;
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int publicationFontSize = SettingsStorage.getPublicationFontSize();
        holder.getLabelPublicationContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP, publicationFontSize);

        return holder.getLabelPublicationContent();
    }
    @Override
    public TextView getCommentContentExampleView() {
        int screenWidth = Utils.getDisplaySize(AtonApplication.getApp()).x;
        // Same as the post variant, but for comment text; the comment-count holder is hidden
        // before measuring so the row is measured without it.
        ListCommentTextRecyclerItemViewHolder holder = ListCommentTextBinder.getViewHolder(recyclerView, AtonApplication.getApp());
        holder.getCommentsCountHolder().setVisibility(View.GONE);

        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int commentFontSize = SettingsStorage.getCommentFontSize();
        holder.getCommentText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, commentFontSize);

        return holder.getCommentText();
    }
    @Override
    public ViewGroup getParentContent() {
        // Null before onCreateView.
        return recyclerView;
    }

    @Override
    public int getScrollOffset() {
        // 0 before the view exists.
        return recyclerView == null ? 0 : recyclerView.computeVerticalScrollOffset();
    }

    @Override
    public void scrollToItem(int publicationId) {
        if (publications == null) return;
        if (publications.isEmpty()) return;
        // Matches the first top-level PublicationViewItem with this id (no parent, or parent equal
        // to itself), or a hidden publication whose parent is this id. For id 7, a row with id 7
        // and parent 3 is skipped, while one with id 7 and parent 7 matches.
        int itemIndex = CollectionUtils.findItemIndexBy(publications, item -> {
            if (item instanceof PublicationViewItem) {
                PublicationViewItem publicationViewItem = (PublicationViewItem) item;
                if (publicationViewItem.getId().equals(publicationId)) {
                    return publicationViewItem.getParentPublicationId() == null || publicationViewItem.getParentPublicationId().equals(publicationId);
                }
            } else if (item instanceof HiddenPublicationView) {
                return ((HiddenPublicationView) item).getParentPublicationId().equals(publicationId);
            }
            return false;
        });
        if (itemIndex != -1) {
            // An offset of 0 puts the found row at the top; when no row matches, nothing scrolls.
            layoutManager.scrollToPositionWithOffset(itemIndex, 0);
            checkScrollPosition();
        }
    }

    private void checkScrollPosition() {
        if (scrollListener != null) {
            if (recyclerView != null) {
                // Posted so the offset is read after the scroll is applied; unlike the scroll
                // callback, direction is ignored: 0 fires onTop, above 1000 fires onLittleScroll,
                // values in between fire nothing.
                recyclerView.post(() -> {
                    int scrollOffset = recyclerView.computeVerticalScrollOffset();
                    Timber.d("scrollOffset %s", scrollOffset);
                    if (scrollOffset == 0) {
                        scrollListener.onTop();
                    } else if (scrollOffset > 1000) {
                        scrollListener.onLittleScroll();
                    }
                });
            }
        }
    }

    @Override
    public void smoothReload(boolean userSwitchContents) {
        // Reloads only when the user switched contents; the smooth scroll to the top happens
        // either way once the view exists.
        if (userSwitchContents) {
            publicationListPresenter.loadPublications();
        }
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void loadAdditionalElements() {
        // Only the all-publications presenter has cached stories to reload; other presenters
        // ignore this call.
        if (publicationListPresenter instanceof AllPublicationListPresenter) {
            ((AllPublicationListPresenter) publicationListPresenter).reloadStoriesFromCache();
        }
    }

    protected PublicationRecyclerAdapter.IItemAnimator getItemAnimator() {
        return (firstPosition, lastPosition, items) -> {
            // The animation is drawn on the overlay of the button's grandparent, so it can move
            // across list boundaries toward the button; its callbacks disable and re-enable the
            // item's save button.
            ViewGroupOverlay overlay = ((ViewGroup) tapeButton.getParent().getParent()).getOverlay();
            AnimationUtils.beginAddToFavoriteAnimation(
                    ImageUtils.getItemViewGroup(
                            recyclerView, layoutManager, items.getItemView(),
                            firstPosition, lastPosition
                    ), items.getItemView(), tapeButton, overlay, 1000,
                    () -> items.getSaveButton().setEnabled(false),
                    () -> items.getSaveButton().setEnabled(true),
                    getContext()
            );
        };
    }

    protected PublicationRecyclerAdapter initAdapter(Context context) {
        // Hook for subclasses that need a different adapter; it is called once per view creation.
        return new PublicationRecyclerAdapter(context);
    }

    private String prepareEvent(String eventName) {
        // The source is appended as-is; for example "TapStoryFrom" with source "Feed" becomes
        // "TapStoryFromFeed".
        return eventName + eventsSource;
    }

    @Override
    public boolean isViewReady() {
        // Fragment attachment checks come first; rootView and the adapter are non-null only after
        // onCreateView, so the view is ready only between view creation and detachment.
        if(isDetached()) return false;
        if(getActivity()  == null) return false;
        if (!isAdded())        return false;
        if (rootView == null)  return false;
        return recyclerAdapter != null;
    }

    protected void trackEvent(String sourceEvent, Integer publicationId){
        // Nothing is tracked when there is no event producer; the properties come from the
        // publication id.
        MixpanelEventProducer mixpanelEventProducer = getMixpanelEventProducer();
        if(mixpanelEventProducer != null) {
            mixpanelEventProducer.trackMap(prepareEvent(sourceEvent), mixpanelEventProducer.preparePostProperties(publicationId));
        }
    }

    @Override
    public void openPublicationDetails(int selectedPublicationId, String navigationId) {
        // The event is tracked before the details screen is started.
        trackEvent("TapStoryFrom", selectedPublicationId);
        StoriesService.startStoryDetailsListActivity(getActivity(), selectedPublicationId, navigationId);
    }

    @Override
    public void openAllStoriesActivity(boolean needStoryRequest) {
        // Records the event, then opens the stories list and passes needStoryRequest on unchanged.
        trackEvent("ShowStoryList");
        AllStoriesListActivity.start(getActivity(), "all_stories_activity", needStoryRequest);
    }
}
