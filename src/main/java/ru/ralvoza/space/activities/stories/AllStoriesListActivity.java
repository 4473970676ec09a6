/*
 * Screen that lists all stories and is driven by AllStoriesListPresenter through the
 * IAllStoriesListView callbacks. It is opened through start, which packs a story key and a request
 * flag into a "DATA" bundle that providePresenter reads later. onCreate binds the views and then
 * sets up the empty view, loader, pull-to-refresh, header, recycler and load-more scrolling, in
 * that order. Pulling down calls presenter.update and reaching the end of the list calls
 * presenter.loadMore. Tapping a story tracks an event and opens its details; on return, the
 * presenter gets the story id that the details screen sent back.
 */
package ru.ralvoza.space.activities.stories;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.lovejjfg.powerrefresh.OnRefreshListener;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.moxy.MvpBaseActivityWithToolbar;
import ru.ralvoza.space.activities.publications.list.adapters.StoriesRecyclerEvents;
import ru.ralvoza.space.activities.publications.list.adapters.vh.EmptyRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.BaseStoryViewItem;
import ru.ralvoza.space.activities.stories.adapter.AllStoriesListAdapter;
import ru.ralvoza.space.activities.stories.service.StoriesService;
import ru.ralvoza.space.ui.ScrollDisableLinearLayoutManager;
import ru.ralvoza.space.ui.recyclerview.RecyclerViewLoadMoreScroll;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;

import timber.log.Timber;

public class AllStoriesListActivity extends MvpBaseActivityWithToolbar implements IAllStoriesListView {

    @InjectPresenter(type = PresenterType.LOCAL)
    AllStoriesListPresenter presenter;

    @BindView(R.id.content_view)
    FrameLayout contentLayout;
    @BindView(R.id.refresh_layout)
    PowerRefreshLayout refreshLayout;
    @BindView(R.id.items_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.loader_holder)
    FrameLayout loaderHolder;
    @BindView(R.id.label_toolbar_title)
    TextView titleView;
    @BindView(R.id.empty_view_holder)
    View emptyViewHolder;

    private AllStoriesListAdapter adapter;
    private ScrollDisableLinearLayoutManager layoutManager;
    private EmptyRecyclerItemViewHolder emptyRecyclerItemViewHolder;
    private RecyclerViewLoadMoreScroll scrollMoreListener;

    private static final String NEED_STORY_REQUEST = "NEED_STORY_REQUEST";
    private static final String STORY_KEY = "story_key";

    /**
     * Reads the arguments that start put in the "DATA" extra, so the activity has to be launched
     * through start.
     */
    @ProvidePresenter
    AllStoriesListPresenter providePresenter() {

        Bundle data = getIntent().getBundleExtra("DATA");

        String storyKey = data.getString(STORY_KEY);
        boolean needStoryRequest = data.getBoolean(NEED_STORY_REQUEST);

        return new AllStoriesListPresenter(storyKey, needStoryRequest);
    }

    /**
     * Launches for a result with OPEN_ALL_STORY_CODE, so the caller's onActivityResult receives
     * the RESULT_OK set by setResultOk.
     */
    public static void start(Activity activity, String storyKey, boolean needStoryRequest) {

        Intent intent = new Intent(activity, AllStoriesListActivity.class);
        intent.putExtra("DATA", prepareBundle(storyKey, needStoryRequest));

        activity.startActivityForResult(intent, OPEN_ALL_STORY_CODE);
    }

    private static Bundle prepareBundle(String storyKey, boolean needStoryRequest) {

        Bundle data = new Bundle();

        data.putString(STORY_KEY, storyKey);
        data.putBoolean(NEED_STORY_REQUEST, needStoryRequest);

        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_stories);

        ButterKnife.bind(this);
        initUI();
    }

    /**
     * The order matters: initRecycler creates layoutManager, which initLoadMoreListener passes to
     * the scroll listener, and every step uses views that ButterKnife.bind has already set in
     * onCreate.
     */
    private void initUI() {
        initEmptyView();
        addLoaderView();
        initPullToRefresh();
        drawHeader();
        initRecycler();
        initLoadMoreListener();
    }

    private void initPullToRefresh() {
        FrameLayout loader = BaseViewFactory.createLoader(refreshLayout.getContext());
        refreshLayout.addHeader(loader);
        // Only pull-down refresh is used here; paging at the end of the list goes through
        // scrollMoreListener, so onLoadMore stays empty.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.update();
            }
            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void showPlaceholderItems() {
        // Placeholder items go through drawStoriesList like real data, which also hides the empty
        // view.
        List<BaseStoryViewItem> placeholderList = StoriesService.getInstance().getPlaceHolderForStoriesList();
        drawStoriesList(placeholderList);
    }

    @Override
    public void setLoaded() {
        // Also called from the load-more callback when the presenter has nothing more to load.
        scrollMoreListener.setLoaded();
    }

    private void addLoaderView() {
        loaderHolder.addView(BaseViewFactory.createLoader(this));
    }

    private void drawHeader() {
        titleView.setText(getResources().getString(R.string.all_stories_title));
        showBackButton();
    }

    /**
     * The empty state starts hidden and shows only the no-posts image and this screen's text;
     * showEmptyView switches it on and off later.
     */
    private void initEmptyView() {
        emptyRecyclerItemViewHolder = EmptyRecyclerItemViewHolder.newInstance(findViewById(R.id.empty_view_holder));
        emptyRecyclerItemViewHolder.getImageCrazyArrow().setVisibility(View.GONE);
        emptyRecyclerItemViewHolder.getLabelAdditionalNoMessages().setVisibility(View.GONE);
        emptyViewHolder.setVisibility(View.GONE);

        emptyRecyclerItemViewHolder.getImageNoPosts().setImageResource(R.drawable.image_no_posts);
        emptyRecyclerItemViewHolder.getLabelNoMessages().setText(getResources().getString(R.string.all_stories_empty_view));
    }

    private void initRecycler() {
        // The adapter is built only once and starts with an empty list, so later calls keep the
        // current items.
        if (adapter == null) {
            adapter = new AllStoriesListAdapter(new ArrayList<>());
            adapter.setEvents(initStoriesEvents(this));
            layoutManager = new ScrollDisableLinearLayoutManager(this);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setMeasurementCacheEnabled(true);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

        }
    }

    private void initLoadMoreListener() {
        scrollMoreListener = new RecyclerViewLoadMoreScroll(layoutManager);
        // Loads the next page only when a presenter exists and needRefresh is true; otherwise the
        // listener is marked as loaded right away.
        scrollMoreListener.setOnLoadMoreListener(() -> {
            if (presenter != null && presenter.needRefresh()) {
                presenter.loadMore();
            } else {
                setLoaded();
            }
        });
        recyclerView.addOnScrollListener(scrollMoreListener);
    }

    @Override
    public void showEmptyView(boolean show) {
        // Exactly one of the empty view and the content is visible at a time.
        emptyViewHolder.setVisibility(show ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void drawStoriesList(List<BaseStoryViewItem> stories) {
        showEmptyView(false);

        // Replaces the whole data set and redraws every row, whereas addLoadMoreStories appends.
        adapter.setStories(stories);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showLoader(boolean need) {
        if (need) {
            loaderHolder.setVisibility(View.VISIBLE);
        } else {
            loaderHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void addLoadMoreStories(List<BaseStoryViewItem> stories) {
        if (adapter == null) {
            adapter = new AllStoriesListAdapter(new ArrayList<>());
            adapter.setEvents(initStoriesEvents(this));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.appendItems(stories);
        }
    }

    @Override
    public void stopRefresh() {
        refreshLayout.stopRefresh(true);
    }

    @Override
    public void scrollToPosition(int position) {
        Timber.d("STORIES scroll to position: " + position);
        // Scrolls smoothly through the layout manager, with animation instead of a jump.
        layoutManager.smoothScrollToPosition(recyclerView, null, position);
    }

    @Override
    public void setResultOk() {
        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private StoriesRecyclerEvents initStoriesEvents(final Activity context) {
        return new StoriesRecyclerEvents() {

            @Override
            public void onShowAllStoriesItemClick(BaseStoryViewItem viewItem) {
            }

            @Override
            public void onSingleStoryClick(final BaseStoryViewItem viewItem) {
                // Tracks the event, keyed by the story's message id, before the details screen
                // opens.
                trackEvent("TapStoryFromStoryList", viewItem.getMessageId());
                StoriesService.startStoryDetailsListActivity(context, viewItem.getMessageId(), viewItem.getId());
            }
        };
    }


    private void trackEvent(String eventName, int messageId) {
        MixpanelEventProducer eventProducer = getMixpanelEventProducer();
        // With no event producer, the event is dropped without notice.
        if (eventProducer == null) {
            return;
        }
        eventProducer.trackMap(eventName, eventProducer.preparePostProperties(messageId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 4359: result from the story details screen
        if (requestCode == 4359) {
            // The details screen sends back a story id, not a position, and the presenter receives
            // that id.
            String storyId = data.getStringExtra("CURRENT_NAVIGATION_ID");
            presenter.scrollToPosition(storyId);
        }
    }

    public static final String ALL_STORIES_ACTIVITY = "all_stories_activity";
    /**
     * Request code that start passes to startActivityForResult.
     */
    public static final int OPEN_ALL_STORY_CODE = 4676;
}
