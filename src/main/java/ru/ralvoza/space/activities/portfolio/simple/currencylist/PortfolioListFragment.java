/*
 * Shows the current portfolio's non-empty assets in a pull-to-refresh list that ends with a logout
 * button, and passes item clicks, logout and refresh requests to an IPortfolioListCallback. Data
 * comes from the current simple service in PortfolioServiceManager. onCreate or drawUI builds the
 * adapter, updateList rebuilds its items, and onResume refreshes the list and scrolls to the
 * currency given through setCurrentCurrency. One AssetItemEvents instance is shared with the
 * adapter and reads the callback field at click time, so setCallback may be called before or after
 * the views exist.
 */
package ru.ralvoza.space.activities.portfolio.simple.currencylist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lovejjfg.powerrefresh.OnRefreshListener;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.common.IPortfolioFragment;
import ru.ralvoza.space.activities.portfolio.common.PortfolioServiceManager;
import ru.ralvoza.space.activities.portfolio.simple.currencylist.adapter.AssetItemEvents;
import ru.ralvoza.space.activities.portfolio.simple.currencylist.adapter.AssetsPortfolioAdapter;
import ru.ralvoza.space.activities.portfolio.simple.service.model.BaseViewItem;
import ru.ralvoza.space.activities.portfolio.simple.service.model.LogoutButtonViewItem;
import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;
import ru.ralvoza.space.utilities.Utils;

/*
 * Show Portfolio List (RecyclerView)
 * with Currency items and one button for Logout portfolio
 */
public class PortfolioListFragment extends Fragment implements IPortfolioFragment {

    /**
     * ButterKnife.bind in onCreateView fills these views; they are null before that, which
     * onResume checks through listView.
     */
    @BindView(R.id.items_new)
    RecyclerView listView;

    @BindView(R.id.refresh_layout)
    PowerRefreshLayout recyclerRefreshLayout;

    /**
     * The inflated layout, returned by getView.
     */
    private View root;
    private AssetsPortfolioAdapter viewAdapter;
    // IPortfolioListCallback events listener
    private IPortfolioListCallback callback;
    /**
     * Created lazily once in getAdapterEvents and reused by every setEvents call.
     */
    private AssetItemEvents assetItemEvents;
    /**
     * The filtered currency items last loaded from the service; null when the service returned
     * null.
     */
    private List<PortfolioViewItem> viewItems;
    /**
     * Currency code to scroll to on resume; null until setCurrentCurrency is called.
     */
    private String currentCurrency;

    public static PortfolioListFragment getNewInstance(){
        return new PortfolioListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // filter out assets without money
        viewItems = PortfolioServiceManager.getCurrentSimpleService().filterEmptyAssets(PortfolioServiceManager.getCurrentSimpleService().getCurrentPortfolio());
        // A null viewItems leaves viewAdapter unset here; drawUI then builds an adapter that holds
        // only the logout button.
        if (viewItems != null) {
            List<BaseViewItem> items = new ArrayList<>();
            items.addAll(viewItems);
            // The logout item always goes last, after every currency item, and the adapter gives
            // it the button row type.
            items.add(new LogoutButtonViewItem());
            viewAdapter = new AssetsPortfolioAdapter(getContext(), items);
            viewAdapter.setEvents(getAdapterEvents());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.portfolio_assets_list_fragment, container, false);
        // Binding must come before drawUI, which uses listView and recyclerRefreshLayout.
        ButterKnife.bind(this, root);

        drawUI();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // if portfolio was changed - redraw whole list
        if (listView != null && viewItems != PortfolioServiceManager.getCurrentSimpleService().getCurrentPortfolio()) {
            // The != is a reference check between the stored filtered list and the service's
            // current portfolio; any other list instance reloads the adapter items.
            updateList();
        }

        // scroll list to previously selected currency position
        int pos = PortfolioServiceManager.getCurrentSimpleService().getPortfolioPositionByCurrencyCode(viewItems, currentCurrency);
        // A negative result, such as -1, is clamped to the first row.
        if (pos < 0) pos = 0;
        // listView stays null until onCreateView has bound the views.
        if (listView != null)
            listView.scrollToPosition(pos);
    }

    @Override
    public View getView() {
        // Returns the layout saved in onCreateView.
        return root;
    }

    // create recycler view and pull-to-refresh component
    private void drawUI() {
        addPullToRefreshLoader(recyclerRefreshLayout);

        // A pull only asks the callback to reload; stopPullToRefreshing ends the refresh state.
        recyclerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (callback != null)
                    callback.reloadPortfolio();
            }
            @Override
            public void onLoadMore() { }

        });

        // Fallback for when onCreate found no items; the list then holds only the logout button.
        if (viewAdapter == null) {
            List<BaseViewItem> items = new ArrayList<BaseViewItem>();
            if (viewItems != null)
                items.addAll(viewItems);
            items.add(new LogoutButtonViewItem());
            viewAdapter = new AssetsPortfolioAdapter(getContext(), items);
            viewAdapter.setEvents(getAdapterEvents());
        }
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(viewAdapter);
    }

    private void addPullToRefreshLoader(PowerRefreshLayout recyclerRefreshLayout) {
        // The loader view becomes the pull-to-refresh header, pushed down by 20dp of top padding.
        FrameLayout progressView = BaseViewFactory.createLoader(getActivity());
        progressView.setPadding(0, (int) Utils.convertDpToPixel(20, getContext()),0,0);
        recyclerRefreshLayout.addHeader(progressView);
    }

    // set event listener for portfolio item
    public void setCallback(IPortfolioListCallback callback){
        this.callback = callback;
        // Re-sends the shared events object; it reads callback on each click, so the new callback
        // also applies to rows that are already bound.
        if (viewAdapter != null) {
            viewAdapter.setEvents(getAdapterEvents());
        }
    }

    private AssetItemEvents getAdapterEvents(){
        // Built once; later calls return the same instance.
        if (assetItemEvents == null) {
            assetItemEvents = new AssetItemEvents() {
                @Override
                public void onClick(PortfolioViewItem currencyItem) {
                    // Uses whatever callback is set at the time of the click.
                    callback.onItemClick(currencyItem);
                }

                @Override
                public void onLogoutClick() {
                    callback.logoutPortfolio();
                }
            };
        }
        return assetItemEvents;
    }

    public void stopPullToRefreshing() {
        // Needs the bound views; recyclerRefreshLayout is null before onCreateView.
        recyclerRefreshLayout.stopRefresh(true);
    }

    public void updateList() {
        // Does nothing before an adapter exists; otherwise it reloads and filters the portfolio,
        // appends the logout button and redraws all rows.
        if (viewAdapter != null) {
            viewItems = PortfolioServiceManager.getCurrentSimpleService().filterEmptyAssets(PortfolioServiceManager.getCurrentSimpleService().getCurrentPortfolio());
            List<BaseViewItem> items = new ArrayList<>();
            if (viewItems != null)
                items.addAll(viewItems);
            items.add(new LogoutButtonViewItem());
            viewAdapter.setItems(items);
            // setItems only replaces the data, so this notify is what makes the list redraw.
            viewAdapter.notifyDataSetChanged();
        }
    }

    public void setCurrentCurrency(String currencyToShow) {
        // Read on the next onResume to choose the scroll position.
        currentCurrency = currencyToShow;
    }
}
