/*
 * Shows a refreshable list of showcase products with an optional row of period tabs, acting as a
 * presenter's view and as its own adapter's event listener. The host injects the presenter and
 * host view through setters. Items and periods pushed by the presenter are kept in fields and
 * redrawn whenever the fragment is attached and its views exist, so data that arrives before
 * onCreateView is drawn there. Pull-to-refresh and tab selection call the presenter, while detail,
 * more and close requests go to the host view.
 */
package ru.ralvoza.space.activities.showcase.list.mvp.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lovejjfg.powerrefresh.OnRefreshListener;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.fragment.BaseUIFragment;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataList;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseChartPeriod;
import ru.ralvoza.space.activities.showcase.list.adapter.IShowcaseListEvents;
import ru.ralvoza.space.activities.showcase.list.adapter.ShowcaseRecyclerAdapter;
import ru.ralvoza.space.activities.showcase.list.adapter.WhatChangeNotify;
import ru.ralvoza.space.activities.showcase.viewitems.MoreButtonIdeaViewItem;
import ru.ralvoza.space.activities.showcase.viewitems.ShowcaseBlankView;
import ru.ralvoza.space.activities.showcase.viewitems.ShowcaseViewTransformation;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.ui.CustomTabLayout;
import ru.ralvoza.space.ui.ScrollDisableLinearLayoutManager;

import timber.log.Timber;

public class NativeShowcaseListFragment extends BaseUIFragment implements IShowcaseListFragmentView, IShowcaseListEvents {

    private INativeShowcaseHostView hostView;
    private INativeShowcaseListPresenter presenter;

    private PowerRefreshLayout recyclerRefreshLayout;
    private AppBarLayout periodsHolder;
    private CustomTabLayout periodTabs;
    private RecyclerView recyclerView;
    private ViewGroup rootView;

    /**
     * Last period list and selection pushed by the presenter, kept so drawPeriods can rebuild the
     * tabs once the view exists.
     */
    private ShowcaseChartPeriod currentPeriod;
    private List<ShowcaseChartPeriod> periods;

    private ScrollDisableLinearLayoutManager layoutManager;
    private ShowcaseRecyclerAdapter recyclerAdapter;
    private TabLayout.OnTabSelectedListener onTabSelectedListener;

    private String eventsSource;

    /**
     * Adapter-ready items built in showItems and reapplied by drawViews; null until the first
     * result arrives.
     */
    private List<ViewItem> ideas;

    public static NativeShowcaseListFragment createInstance(String eventsSource) {
        Timber.d("createInstance");
        NativeShowcaseListFragment nativeShowcaseListFragment = new NativeShowcaseListFragment();
        nativeShowcaseListFragment.eventsSource = eventsSource;
        Timber.d(nativeShowcaseListFragment.toString());
        return nativeShowcaseListFragment;
    }

    public NativeShowcaseListFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. createLayout must find the refresh layout before the loader header
        // and recycler are attached to it. drawViews and drawPeriods run last so they show any
        // data delivered before the view existed; each returns early while its data is still null.
        createLayout(inflater);
        addPullToRefreshLoader(recyclerRefreshLayout);
        setupRecyclerView(recyclerRefreshLayout);
        drawViews();
        drawPeriods();
        return rootView;
    }

    private void createLayout(LayoutInflater inflater) {
        Timber.d("createLayout");
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_showcase_list, null);
        recyclerRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        periodsHolder = rootView.findViewById(R.id.periods_holder);
        periodTabs = rootView.findViewById(R.id.period_tab_layout);
        // A pull gesture asks the presenter to reload; drawViews or removePullToRefreshLoader stop
        // the indicator when the result arrives.
        recyclerRefreshLayout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (presenter == null) return;
                        presenter.loadProducts();
                    }

                    @Override
                    public void onLoadMore() { }
                }
        );
        // Pins the period tabs so they do not scroll away with the list.
        setEnableViewScrollBehavior(periodTabs, false);
    }

    private void setupRecyclerView(PowerRefreshLayout recyclerRefreshLayout) {
        recyclerView = recyclerRefreshLayout.findViewById(R.id.recyclerView);
        // Keeps up to 20 off-screen item views and asks for 20 prefetched items to cut rebinding
        // while scrolling.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setMotionEventSplittingEnabled(false);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        layoutManager = new ScrollDisableLinearLayoutManager(getActivity());
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setInitialPrefetchItemCount(20);
        layoutManager.setMeasurementCacheEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter = new ShowcaseRecyclerAdapter(getActivity());
        recyclerAdapter.setShowcaseListEvents(this);
        // The placeholder is set before the adapter is attached, so the list shows a single blank
        // item until real items are drawn.
        setupPlaceholder();
        recyclerView.setAdapter(recyclerAdapter);
    }

    private void setupPlaceholder() {
        List<ViewItem> items = new ArrayList<>();
        items.add(new ShowcaseBlankView());

        if (recyclerAdapter != null) {
            recyclerAdapter.setPublications(items);
        }
    }

    private void addPullToRefreshLoader(PowerRefreshLayout recyclerRefreshLayout) {
        recyclerRefreshLayout.addHeader(BaseViewFactory.createLoader(getActivity()));
    }

    /**
     * Sets AppBarLayout scroll flags. With true the view scrolls off and reappears on any upward
     * scroll; with false it stays fixed. Views whose layout params are not
     * AppBarLayout.LayoutParams are left unchanged.
     */
    private void setEnableViewScrollBehavior(ViewGroup v, boolean value) {
        if (v.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) v.getLayoutParams();
            if (params != null) {
                if (value) {
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                } else {
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
                }
            }
        }
    }

    @Override
    public void removePullToRefreshLoader() {
        if (recyclerRefreshLayout == null) return;
        recyclerRefreshLayout.stopRefresh(true);
    }

    @Override
    public void scrollToTop() {
        Timber.d("scrollToTop");
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void scrollToPosition(int position) {
        // Skips the scroll when the requested position is already the first visible item.
        if (position != layoutManager.findFirstVisibleItemPosition()) {
            layoutManager.scrollToPosition(position);
        }
    }

    @Override
    public void showItems(ProductDataList productDataList, ShowcaseChartPeriod period) {
        // Converts the products, with their chart config and the given period, into view items and
        // stores them so a later drawViews reuses the same list.
        ideas = ShowcaseViewTransformation.transformProductDataItem(productDataList.getItems(), productDataList.getChartConfig(), period);
        drawViews();
    }

    @Override
    public void showPeriods(List<ShowcaseChartPeriod> periods, ShowcaseChartPeriod currentPeriod) {
        this.periods = periods;
        this.currentPeriod = currentPeriod;
        drawPeriods();
    }

    @Override
    public void hidePeriods() {
        // Clears and hides the tabs; the holder keeps its visibility.
        if (periodTabs == null) return;
        periodTabs.removeAllTabs();
        periodTabs.setVisibility(View.GONE);
    }

    @Override
    public void showDetails(ProductDataItem product) {
        if (hostView != null) {
            hostView.showDetails(product);
        }
    }

    @Override
    public void closeToMainShowcase() {
        if (hostView != null) {
            hostView.closeToMainShowcase();
        }
    }

    @Override
    public void onItemChanged(String productId, WhatChangeNotify... payloads) {
        if (recyclerAdapter == null) return;

        // Notifies the whole range from 0 to the item count, so every bound item is rebound.
        if (payloads == null || payloads.length <= 0) {
            recyclerAdapter.notifyItemRangeChanged(0, recyclerAdapter.getItemCount());
        } else {
            // The cast picks the single-payload overload, so the whole payloads array arrives as
            // one payload object for the adapter to inspect. With no payloads, each item gets a
            // full rebind instead.
            recyclerAdapter.notifyItemRangeChanged(0, recyclerAdapter.getItemCount(), (Object) payloads);
        }
    }

    /**
     * Created once and reused, so drawPeriods removes the same listener it added earlier. A fresh
     * instance each time would stay attached alongside the old one and call changePeriod more than
     * once per selection.
     */
    private TabLayout.OnTabSelectedListener getOnTabSelectedListener() {
        if (onTabSelectedListener == null) {
            onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Each tab carries its ShowcaseChartPeriod as its tag, set in drawPeriods.
                    presenter.changePeriod((ShowcaseChartPeriod)tab.getTag());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) { }

                @Override
                public void onTabReselected(TabLayout.Tab tab) { }
            };
        }

        return onTabSelectedListener;
    }

    /**
     * Rebuilds the tab row from the stored periods. It returns without drawing while the fragment
     * is detached or not added, or while period data or a tab view is missing.
     */
    private void drawPeriods() {
        if (isDetached()) return;
        if (getActivity() == null) return;
        if (!isAdded()) return;
        if (periods == null) return;
        if (currentPeriod == null) return;
        if (periodTabs == null) return;
        if (periodsHolder == null) return;
        // The listener is detached while tabs are recreated and the current one is selected, so
        // these programmatic selections are not sent to the presenter as period changes. It is
        // attached again at the end.
        periodTabs.removeOnTabSelectedListener(getOnTabSelectedListener());
        periodTabs.removeAllTabs();
        for (ShowcaseChartPeriod period : periods) {
            TabLayout.Tab tab = periodTabs.newTab()
                    .setTag(period);
            periodTabs.addTab(tab);

            // Matching uses equals; for example, periods [p1, p2, p3] with current p2 select the
            // second tab.
            if (period.equals(currentPeriod)) {
                tab.select(); //now we can set a selectedIndex
            }
        }

        periodsHolder.setVisibility(View.VISIBLE);
        periodTabs.setVisibility(View.VISIBLE);
        // Must follow the loop: updateTabs looks tabs up by each period's index, which matches
        // only because tabs were added in list order.
        updateTabs(periods);
        periodTabs.addOnTabSelectedListener(getOnTabSelectedListener());
    }

    /**
     * Applies the stored items under the same attachment checks as drawPeriods; while no items
     * exist, the placeholder stays.
     */
    private void drawViews() {
        if (isDetached()) return;
        if (getActivity() == null) return;
        if (!isAdded()) return;
        if (ideas == null) return;
        if (recyclerRefreshLayout == null) return;
        if (recyclerAdapter == null) return;

        recyclerRefreshLayout.stopRefresh(true);
        recyclerAdapter.setPublications(ideas);

        recyclerRefreshLayout.setBackgroundColor(getResources().getColor(R.color.light_grey));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.light_grey));
        // The loader item is removed and the whole data set is notified after the items are set,
        // so the adapter rebinds everything once.
        recyclerAdapter.removeLoader();
        recyclerAdapter.notifyDataSetChanged();
    }

    private void updateTabs(List<ShowcaseChartPeriod> tabItems) {
        // Reuses the tab row's text colour state list, so the custom text views still change
        // colour with selection.
        ColorStateList colorsText = periodTabs.getTabTextColors();

        for(int i = 0; i < tabItems.size(); i++) {
            TabLayout.Tab tab = periodTabs.getTabAt(i);

            if (tab != null) {
                // Replaces each tab's content with a centred 14dp text view showing the period
                // title.
                CustomFontTextView textView = new CustomFontTextView(getActivity());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setGravity(Gravity.CENTER);
                textView.setText(tabItems.get(i).getTitle());
                textView.setTextColor(colorsText);
                tab.setCustomView(textView);
            }
        }
    }

    @Override
    public void smoothReload() {
        recyclerView.smoothScrollToPosition(0);
    }

    public void setHostView(INativeShowcaseHostView hostView) {
        this.hostView = hostView;
    }

    /**
     * Tab selection and the showDetails event call the presenter directly, so it must be set
     * before the user can interact with the list.
     */
    public void setPresenter(INativeShowcaseListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Adapter event: the presenter looks up the product by id and calls
     * showDetails(ProductDataItem) back, which forwards it to the host view.
     */
    @Override
    public void showDetails(String productId) {
        presenter.prepareDetailsData(productId);
    }

    @Override
    public void showMore(MoreButtonIdeaViewItem item) {
        if (hostView != null) {
            hostView.showMore(item);
        }
    }
}
