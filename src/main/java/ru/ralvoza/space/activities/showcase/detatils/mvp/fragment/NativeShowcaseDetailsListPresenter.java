/*
 * Runs a showcase product's details screen together with a feed of related publications. The
 * constructor registers a topic publication storage under this presenter's source name and reads
 * any cached product. A cached product is handed to the parent, while a description-type one
 * redirects to a custom list. loadPublications fetches fresh details, caches them, normalises the
 * chart config and current period, renders the period-filtered chart and starts loading posts
 * tagged for the product. A broadcast receiver, registered in onResume and unregistered in
 * onDestroy, redraws the "new" marker when showcase state changes.
 */
package ru.ralvoza.space.activities.showcase.detatils.mvp.fragment;

import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.javatuples.Pair;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.BasePublicationListPresenter;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.activities.publications.storage.publications.TopicsPublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IPublicationByTopicsStorage;
import ru.ralvoza.space.activities.showcase.NativeShowcaseDataFiltration;
import ru.ralvoza.space.activities.showcase.dataitems.ChartConfigDataItem;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseChartPeriod;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseDataTransformation;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseItemType;
import ru.ralvoza.space.activities.showcase.detatils.mvp.activity.INativeShowcaseDetailsModel;
import ru.ralvoza.space.activities.showcase.detatils.mvp.activity.NativeShowcaseDetailsPresenter;
import ru.ralvoza.space.activities.showcase.list.adapter.WhatChangeNotify;
import ru.ralvoza.space.activities.showcase.state.ShowcaseOperations;
import ru.ralvoza.space.activities.showcase.state.ShowcaseStateService;
import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.network.error.APIError;
import ru.ralvoza.space.network.responses.IdeaResponse;
import ru.ralvoza.space.utilities.ArrayUtils;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.ralvoza.space.utilities.stateservice.BaseAbstractBroadcastStateReceiver;

import rx.Subscription;

import timber.log.Timber;

public class NativeShowcaseDetailsListPresenter extends BasePublicationListPresenter<INativeShowcaseDetailsListFragmentView>
        implements INativeShowcaseDetailsListPresenter {

    /**
     * Id given by the caller; it is used for the first load and as the cache key, while later
     * loads use the details id of productDataItem.
     */
    private String productId;
    /**
     * Kept so buyProduct can refuse a second purchase while this one is still subscribed.
     */
    private Subscription buySubscription;
    private INativeShowcaseDetailsModel model;
    private NativeShowcaseDetailsPresenter parent;
    private ProductDataItem productDataItem;
    private Subscription loadDetailsSubscription;
    /**
     * True when the chart config already carried both minY and maxY; updateMinMax then leaves
     * those bounds as they are.
     */
    private boolean isMinMaxFromServer;
    /**
     * Selected chart period; updateDataItem resets it to the last available period whenever it is
     * null or no longer offered.
     */
    private ShowcaseChartPeriod currentPeriod;
    private BaseAbstractBroadcastStateReceiver<ShowcaseOperations> stateChangeReceiver;

    public NativeShowcaseDetailsListPresenter(NativeShowcaseDetailsPresenter parent,
                                              INativeShowcaseDetailsModel model, String productId) {
        this.parent = parent;
        this.model = model;
        this.productId = productId;

        // The storage must be registered before loadDetails or startLoadPosts call getStorage,
        // otherwise they get null and no posts are loaded.
        StorageManager.getManager().putStorage(getSourceName(), new TopicsPublicationStorage());

        ProductDataItem dataItem = CacheController.instance().loadIdeaProductDetails(productId);
        // With no cached item, updateDataItem returns null, so the parent gets null and
        // productDataItem stays null until the first response arrives.
        if (dataItem == null || dataItem.getType() != ShowcaseItemType.DESCRIPTION) {
            parent.setProduct(productDataItem = updateDataItem(dataItem));
            return;
        }

        // Description-type products are shown as a custom list instead of details
        if (dataItem.getMoreButtonItem() != null) {
            parent.openCustomList(dataItem.getMoreButtonItem());
        }
    }

    @Override
    protected void showItems() {
        view.showItems(items);
    }

    @Override
    protected void removePublicationFromView(int[] excepts, Integer id) {
        view.removePublicationById(id);
    }

    @Override
    protected void removeCommentFromView(int[] excepts, Integer idPublication, Integer id) {
        view.removeCommentById(idPublication, id);
    }

    @Override
    public void loadPublications() {
        // Before any successful load productDataItem is null, so the constructor's id is
        // requested; afterwards the product's own details id is used.
        loadDetails(productDataItem == null ? productId : productDataItem.getProductDetailsId());
    }

    private void loadDetails(String productId) {
        // Drops any earlier request so a slower, stale response cannot overwrite the newer one.
        Utils.unsubscribe(loadDetailsSubscription);
        loadDetailsSubscription = model.getDetails(productId)
                .doOnSubscribe(() -> {
                    view.hideAllErrors();
                    view.removeLoader();

                    // Restarts post loading for the item already held, so posts refresh alongside
                    // the details; startLoadPosts does nothing while no item is held.
                    IPublicationByTopicsStorage storage = getStorage(IPublicationByTopicsStorage.class);
                    if (storage != null) {
                        storage.cancelLoad();
                        startLoadPosts();
                    }
                })
                .subscribe(response -> {
                    view.removePullToRefreshLoader();

                    // A description-type response redirects to the custom list and returns early,
                    // so nothing is cached and no state is updated.
                    if (ShowcaseDataTransformation.transformShowcaseItemType(response.getProduct().getType()) == ShowcaseItemType.DESCRIPTION) {
                        ProductDataItem item = ShowcaseDataTransformation.transformProductDataItems(response.getProduct());
                        parent.openCustomList(item.getMoreButtonItem());
                        return;
                    }

                    ShowcaseStateService.getInstance().updateProductState(response);

                    // When no item was held, the subscribe hook could not start the posts, so they
                    // start here once the new item is set.
                    boolean needToLoadPosts = productDataItem == null;
                    productDataItem = prepareDataItem(response);

                    if (needToLoadPosts) {
                        startLoadPosts();
                    }

                    parent.setProduct(productDataItem);
                    // Filtering comes first so that computed y bounds cover only the points of the
                    // visible period.
                    ProductDataItem traceDataItem = updateMinMax(filterByPeriod(productDataItem));
                    view.showProductDataItem(traceDataItem, currentPeriod);

                    showPeriods(productDataItem.getChartConfig().getChartPeriods());
                }, new NetworkErrorSplitter(() -> {
                    Utils.unsubscribe(loadDetailsSubscription);

                    view.removePullToRefreshLoader();
                }, (e) -> view.showInternetError(this::loadPublications),
                        (e) -> view.showUnknownError(this::loadPublications)));
    }

    @Override
    public void buyProduct(String productId) {
        // Ignores repeated buy requests while a purchase is still in flight.
        if (buySubscription != null && !buySubscription.isUnsubscribed()) {
            return;
        }

        buySubscription = model.buyProduct(productId)
                .doOnSubscribe(() -> {
                    view.hideAllErrors();
                    // Cancelling the dialog unsubscribes the purchase, which also lets a later
                    // buyProduct call go ahead.
                    view.showLoadingDialog(true, () -> {
                        if (buySubscription != null) {
                            buySubscription.unsubscribe();
                        }
                    });
                })
                .subscribe(response -> {
                    view.hideLoadingDialog();
                    // Unsubscribing after success makes the in-flight check above pass for the
                    // next purchase.
                    buySubscription.unsubscribe();

                    String requestId = response.getRequestId();
                    parent.showPurchaseResult(requestId);
                }, new NetworkErrorSplitter(() -> {
                    buySubscription.unsubscribe();
                    view.hideLoadingDialog();
                }, (e) -> parent.showInternetErrorToast(),
                        (e) -> parent.showUnknownErrorToast()));
    }

    @Override
    public void showDetails() {
        // Shows the held or cached item at once, then refreshes it from the network.
        if (productDataItem != null) {
            ProductDataItem traceDataItem = updateMinMax(filterByPeriod(productDataItem));
            view.showProductDataItem(traceDataItem, currentPeriod);

            showPeriods(productDataItem.getChartConfig().getChartPeriods());
        }

        loadPublications();
    }

    @Override
    public void changePeriod(ShowcaseChartPeriod period) {
        // Choosing the period already shown does nothing, so the chart is not filtered and redrawn
        // again.
        if (period.equals(currentPeriod)) {
            return;
        }
        currentPeriod = period;
        ProductDataItem traceDataItem = updateMinMax(filterByPeriod(productDataItem));
        view.showProductDataItem(traceDataItem, currentPeriod);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume; both use the same lazily created receiver and
        // the application context.
        getStateChangeReceiveService().unregister(AtonApplication.getApp());
    }

    @Override
    public void onResume() {
        super.onResume();
        getStateChangeReceiveService().register(AtonApplication.getApp());
    }

    @Override
    protected void showLoadAllError(APIError error) {
        super.showLoadAllError(error);

        // After a failed publications load the loading placeholder is hidden so it does not stay
        // next to the error.
        view.hidePublicationsPlaceholder();
    }

    /**
     * Mutates the item passed in: unless the server supplied bounds, minY and maxY are set from
     * findYMinMax over its charts, which are the already filtered ones.
     */
    private ProductDataItem updateMinMax(ProductDataItem productDataItem) {
        if (isMinMaxFromServer) {
            return productDataItem;
        }
        Pair<Double, Double> minMax = NativeShowcaseDataFiltration.findYMinMax(productDataItem.getCharts());
        productDataItem.getChartConfig().setMinY(minMax.getValue0());
        productDataItem.getChartConfig().setMaxY(minMax.getValue1());

        return productDataItem;
    }

    /**
     * Ensures the item has a chart config and at least one period, and that currentPeriod is
     * valid. For example, with periods [A, B, C] a null currentPeriod becomes C, while an existing
     * B is kept.
     */
    private ProductDataItem updateDataItem(ProductDataItem productDataItem) {
        if (productDataItem == null) {
            return null;
        }

        if (productDataItem.getChartConfig() == null) {
            isMinMaxFromServer = false;
            // A config created here has no server bounds, so min and max will always be computed.
            productDataItem.setChartConfig(new ChartConfigDataItem());
        }
        else {
            isMinMaxFromServer = productDataItem.getChartConfig().getMinY() != null &&
                    productDataItem.getChartConfig().getMaxY() != null;
        }
        if (productDataItem.getChartConfig().getChartPeriods() == null ||
                productDataItem.getChartConfig().getChartPeriods().isEmpty()) {
            List<ShowcaseChartPeriod> periods = new ArrayList<>();
            // With no periods from the server a single default period is used, so showPeriods will
            // hide the selector.
            periods.add(NativeShowcaseDataFiltration.initDefaultPeriod());
            productDataItem.getChartConfig().setChartPeriods(periods);
        }

        List<ShowcaseChartPeriod> periods = productDataItem.getChartConfig().getChartPeriods();
        if (currentPeriod == null || !periods.contains(currentPeriod)) {
            currentPeriod = periods.get(periods.size() - 1);
        }

        return productDataItem;
    }

    /**
     * The response's chart config replaces the product's config only when it is non-null.
     */
    private ProductDataItem prepareDataItem(IdeaResponse response) {
        ProductDataItem productDataItem = ShowcaseDataTransformation.transformProductDataItems(response.getProduct());
        ChartConfigDataItem chartConfigDataItem = ShowcaseDataTransformation
                .transformChartConfigDataItem(response.getChartConfig());

        if (chartConfigDataItem != null) {
            productDataItem.setChartConfig(chartConfigDataItem);
        }

        // Saved under the constructor's productId, not the details id, so the constructor's cache
        // lookup finds it next time.
        CacheController.instance().saveIdeaProductDetails(productDataItem, productId);

        return updateDataItem(productDataItem);
    }

    private void showPeriods(List<ShowcaseChartPeriod> periods) {
        // A single period offers no choice, so the selector is shown only for two or more.
        if (periods.size() > 1) {
            view.showPeriods(periods, currentPeriod);
        }
        else {
            view.hidePeriods();
        }
    }

    /**
     * Returns the item unchanged while no period is selected.
     */
    private ProductDataItem filterByPeriod(ProductDataItem productDataItem) {
        if (currentPeriod == null) {
            return productDataItem;
        }

        return NativeShowcaseDataFiltration.filterChartByPeriod(productDataItem, currentPeriod);
    }

    private void startLoadPosts() {
        // Tags are built from the product key, so nothing is loaded without it.
        if (productDataItem == null || productDataItem.getKey() == null) {
            return;
        }

        view.showPublicationsLoadPlaceHolder();

        IPublicationByTopicsStorage storage = getStorage(IPublicationByTopicsStorage.class);
        if (storage == null) {
            return;
        }

        // Cancels any running load so results for an older tag set do not mix in.
        storage.cancelLoad();
        // For key "Gold Fund" and category "ETF" this yields cleanedKey "Gold", cleanedTags
        // "product_etf_Gold" and tags "product_etf_Gold_Fund".
        String cleanedKey = prepareKey(productDataItem.getKey());
        String cleanedTags = getProductTag(cleanedKey);
        String tags = getProductTag(productDataItem.getKey().replaceAll(" ", "_"));

        storage.loadPublications(prepareAllTags(productDataItem.getRelevantTags(), tags, cleanedTags, cleanedKey));
    }

    /**
     * With no relevant tags only the defaults are used. Otherwise empty strings are removed from
     * the item's own relevant-tag list in place and the rest are appended after the defaults, so
     * defaults [a, b, c] with ["x", ""] give [a, b, c, x].
     */
    private String[] prepareAllTags(List<String> tags, String... defaultTags) {
        if (tags == null) {
            return defaultTags;
        }
        CollectionUtils.removeItemBy(productDataItem.getRelevantTags(), TextUtils::isEmpty, false);

        return ArrayUtils.concatArrays(defaultTags, productDataItem.getRelevantTags().toArray(new String[]{}));
    }

    private String getProductTag(String key) {
        return "product_" + productDataItem.getCategory().toLowerCase() + "_" + key;
    }

    private String prepareKey(String key) {
        // Keeps the text before the first space, so "Gold Fund" becomes "Gold" and a key without
        // spaces is returned whole.
        return key.split(" ")[0];
    }

    private BaseAbstractBroadcastStateReceiver<ShowcaseOperations> getStateChangeReceiveService() {
        // Created once and reused, so register and unregister act on the same receiver instance.
        if (stateChangeReceiver == null) {
            stateChangeReceiver = new BaseAbstractBroadcastStateReceiver<ShowcaseOperations>(ShowcaseStateService
                    .getInstance().getUpdateNewServiceAction()) {
                @Override
                protected void processUpdatePublicationState(ShowcaseOperations operations, Intent intent) {
                    // Only NEW_CHANGED is handled; other operations are ignored. The view is told
                    // to redraw its new marker without a specific item.
                    switch (operations) {
                        case NEW_CHANGED:
                            NativeShowcaseDetailsListPresenter.this.view.onItemChanged(null, WhatChangeNotify.NEW_STICK);
                            Timber.d("redrawNewFlags product");
                            break;
                    }
                }

                @Override
                protected void processErrorPublicationState(ShowcaseOperations operations, Intent intent) {
                }
            };
        }
        return stateChangeReceiver;
    }
}
