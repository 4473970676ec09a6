/*
 * Loads the product ideas for one category, tag and grouping through the model, turns them into a
 * product list with chart periods, and drives the list view. When the request fails or the server
 * reports an error, it falls back to a locally cached copy. The full list and the selected period
 * are kept in fields, so period changes and detail lookups need no reload. setView must come
 * before loadProducts. onResume and onDestroy register and unregister a broadcast receiver that
 * refreshes item flags.
 */
package ru.ralvoza.space.activities.showcase.list.mvp.fragment;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.showcase.NativeShowcaseDataFiltration;
import ru.ralvoza.space.activities.showcase.dataitems.ChartConfigDataItem;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataList;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseChartPeriod;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseDataTransformation;
import ru.ralvoza.space.activities.showcase.list.adapter.WhatChangeNotify;
import ru.ralvoza.space.activities.showcase.list.mvp.base.IShowcaseModel;
import ru.ralvoza.space.activities.showcase.state.ShowcaseOperations;
import ru.ralvoza.space.activities.showcase.state.ShowcaseStateService;
import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.network.responses.IdeasListResponse;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.ralvoza.space.utilities.stateservice.BaseAbstractBroadcastStateReceiver;

import rx.Subscription;

import timber.log.Timber;

public class NativeShowcaseListPresenter implements INativeShowcaseListPresenter {

    private IShowcaseListFragmentView view;
    private IShowcaseModel model;

    /**
     * Full unfiltered list from the last successful response or from the cache; changePeriod
     * filters it and prepareDetailsData searches it.
     */
    private ProductDataList productDataList;

    private BaseAbstractBroadcastStateReceiver<ShowcaseOperations> stateChangeReceiver;

    /**
     * Survives reloads: setDefaultPeriod keeps it while new data still offers it.
     */
    private ShowcaseChartPeriod currentPeriod;
    private Subscription initSubscription;
    /**
     * When resetCache is set, every successful response clears the showcase state cache first.
     * isMinMaxFromServer records whether the chart config arrived with both minY and maxY.
     */
    private boolean isMinMaxFromServer = true, resetCache;
    private String category, tag;
    private boolean group;

    public NativeShowcaseListPresenter(IShowcaseModel model, String category, String tag, boolean group, boolean resetCache) {
        this.model = model;
        this.category = category;
        this.tag = tag;
        this.group = group;
        this.resetCache = resetCache;
    }

    @Override
    public void loadProducts() {
        // Cancels any earlier request, so only one load is in flight and a stale result cannot
        // overwrite a newer one.
        Utils.unsubscribe(initSubscription);
        initSubscription = model
                .getIdeasList(category, tag, group)
                .doOnSubscribe(() -> view.hideAllErrors())
                .subscribe(response -> {
                    // Each outcome ends the subscription and stops the refresh indicator before
                    // handling the result.
                    Utils.unsubscribe(initSubscription);
                    view.removePullToRefreshLoader();
                    if (response.isOk()) {
                        // Clearing happens before updateProductsState, so the state is rebuilt
                        // from this response alone.
                        if (resetCache) {
                            ShowcaseStateService.getInstance().clearCache();
                        }
                        ShowcaseStateService.getInstance().updateProductsState(response);
                        // With no products, the view closes back to the main showcase and nothing
                        // is cached or drawn.
                        if (response.getProducts() == null || response.getProducts().isEmpty()) {
                            view.closeToMainShowcase();
                            return;
                        }
                        productDataList = prepareDataList(response);
                        // The key depends only on category, tag and group, so the error paths
                        // below read back exactly what was saved for this query.
                        CacheController.instance().saveIdeasCache(productDataList, prepareStorageKey(category, tag, group));
                        setDefaultPeriod(productDataList);
                        drawDataItemsAfterInit(productDataList, currentPeriod);
                    } else {
                        // When the server reports a failure, the cached list for this query is
                        // drawn if one exists, and the error with its retry action is shown either
                        // way.
                        productDataList = CacheController.instance().loadSavedIdeas(prepareStorageKey(category, tag, group));
                        if (productDataList != null) {
                            drawFromCache();
                        }
                        view.showUnknownError(this::loadProducts);
                    }
                }, new NetworkErrorSplitter(
                        () -> {
                            // This callback is given to NetworkErrorSplitter together with two
                            // throwable handlers. Like the success path, it ends the subscription
                            // and stops the refresh indicator.
                            Utils.unsubscribe(initSubscription);
                            view.removePullToRefreshLoader();
                        },
                        throwable -> {
                            // Draws the cached list when available and offers a retry through the
                            // internet error; the next handler does the same through the unknown
                            // error.
                            productDataList = CacheController.instance().loadSavedIdeas(prepareStorageKey(category, tag, group));
                            if (productDataList != null) {
                                drawFromCache();
                            }
                            view.showInternetError(this::loadProducts);
                        },
                        throwable -> {
                            productDataList = CacheController.instance().loadSavedIdeas(prepareStorageKey(category, tag, group));
                            if (productDataList != null) {
                                drawFromCache();
                            }
                            view.showUnknownError(this::loadProducts);
                        }
                ));
    }

    /**
     * Any exception while choosing a period or drawing cached data is logged and shown as an
     * unknown error with retry. For example, an empty period list would make setDefaultPeriod
     * throw.
     */
    private void drawFromCache() {
        try {
            setDefaultPeriod(productDataList);
            drawDataItemsAfterInit(productDataList, currentPeriod);
        } catch (Exception e) {
            Timber.d(e);
            view.showUnknownError(this::loadProducts);
        }
    }

    private String prepareStorageKey(String cat, String tag, boolean group) {
        // For example, category "a", tag "b" and group true give "abtrue" before hashing; null
        // parts appear as "null".
        String key = String.format("%s%s%s", cat, tag, group);
        return Utils.stringMd5(key);
    }

    private void drawDataItemsAfterInit(ProductDataList productDataList, ShowcaseChartPeriod currentPeriod) {
        // Periods are drawn before items, and currentPeriod has already been chosen by
        // setDefaultPeriod, so the tabs and the filtered items agree.
        showPeriods(productDataList.getChartConfig().getChartPeriods());
        ProductDataList shortList = filterByPeriod(productDataList);
        view.showItems(shortList, currentPeriod);
    }

    private void setDefaultPeriod(ProductDataList productDataList) {
        List<ShowcaseChartPeriod> periods = productDataList.getChartConfig().getChartPeriods();
        // Keeps the user's selected period across reloads as long as the new data still lists it.
        if (currentPeriod != null && periods.contains(currentPeriod)) {
            return;
        }
        // Otherwise it picks the last period; for [p1, p2, p3] with no match, this is p3. It needs
        // a non-empty list, which prepareDataList provides for fresh data.
        currentPeriod = periods.get(periods.size() - 1);
    }

    private ProductDataList filterByPeriod(ProductDataList productDataList) {
        // Without a period, the full list is shown unfiltered.
        if (currentPeriod == null) {
            return productDataList;
        } else {
            return NativeShowcaseDataFiltration.filterChartByPeriod(productDataList, currentPeriod);
        }
    }

    private void showPeriods(List<ShowcaseChartPeriod> periods) {
        // A single period, such as the default one from setDefaultPeriodValue, hides the tab row
        // instead of showing one tab.
        if (periods.size() > 1) {
            view.showPeriods(periods, currentPeriod);
        } else {
            view.hidePeriods();
        }
    }

    /**
     * Unregisters the receiver registered in onResume and cancels a pending load, so its callbacks
     * no longer reach the view.
     */
    @Override
    public void onDestroy() {
        getStateChangeReceiveService().unregister(AtonApplication.getApp());
        Utils.unsubscribe(initSubscription);
    }

    @Override
    public void onResume() {
        getStateChangeReceiveService().register(AtonApplication.getApp());
    }

    @Override
    public void setView(IShowcaseListFragmentView view) {
        this.view = view;
    }

    @Override
    public void changePeriod(ShowcaseChartPeriod currentPeriod) {
        // Reselecting the current period does nothing; otherwise the stored list is filtered
        // locally, with no network call.
        if (currentPeriod.equals(this.currentPeriod)) return;
        this.currentPeriod = currentPeriod;
        ProductDataList shortList = filterByPeriod(productDataList);
        view.showItems(shortList, this.currentPeriod);
    }

    @Override
    public void prepareDetailsData(String productId) {
        ProductDataItem product = NativeShowcaseDataFiltration.getProductById(productDataList, productId);
        view.showDetails(product);
    }

    /**
     * A missing chart config becomes an empty ChartConfigDataItem, and missing or empty periods
     * become a single default period, so drawing finds at least one period.
     */
    private ProductDataList prepareDataList(IdeasListResponse ideasList) {
        ProductDataList productDataList = ShowcaseDataTransformation.transformProductDataList(ideasList);
        if (productDataList.getChartConfig() == null) {
            isMinMaxFromServer = false;
            productDataList.setChartConfig(new ChartConfigDataItem());
        } else {
            isMinMaxFromServer = productDataList.getChartConfig().getMinY() != null && productDataList.getChartConfig().getMaxY() != null;
        }
        if (productDataList.getChartConfig().getChartPeriods() == null || productDataList.getChartConfig().getChartPeriods().isEmpty()) {
            setDefaultPeriodValue(productDataList);
        }
        return productDataList;
    }

    private void setDefaultPeriodValue(ProductDataList productDataList) {
        List<ShowcaseChartPeriod> defaultPeriod = new ArrayList<>();
        defaultPeriod.add(NativeShowcaseDataFiltration.initDefaultPeriod());
        productDataList.getChartConfig().setChartPeriods(defaultPeriod);
    }

    /**
     * Created once, so register and unregister act on the same receiver instance.
     */
    private BaseAbstractBroadcastStateReceiver<ShowcaseOperations> getStateChangeReceiveService() {
        if (stateChangeReceiver == null) {
            stateChangeReceiver = new BaseAbstractBroadcastStateReceiver<ShowcaseOperations>(ShowcaseStateService.getInstance().getUpdateNewServiceAction()) {

                @Override
                protected void processUpdatePublicationState(ShowcaseOperations publicationOperations, Intent data) {
                    switch (publicationOperations) {
                        // NEW_CHANGED rebinds every list item with the NEW_STICK payload; other
                        // operations and all errors are ignored.
                        case NEW_CHANGED:
                            view.onItemChanged(null, WhatChangeNotify.NEW_STICK);
                            Timber.d("redrawNewFlags product");
                            break;
                    }
                }

                @Override
                protected void processErrorPublicationState(ShowcaseOperations publicationOperations, Intent data) { }
            };
        }

        return stateChangeReceiver;
    }
}
