/*
 * Implements the portfolio service on top of a REST call, a cache through CacheController, and
 * in-memory state. Raw PortfolioAsset lists come from getPortfolioList or readFromCache.
 * setCurrentPortfolio converts them once with PortfolioTransformer and stores the result, and the
 * currency-code lookup then searches that stored list. The other helpers work on lists passed in
 * by the caller: they build resource names, image URLs and category lists, using strings from the
 * application's resources. needNextButton is a plain flag held for callers.
 */
package ru.ralvoza.space.activities.portfolio.simple.service;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.simple.service.model.AssetViewItem;
import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;
import ru.ralvoza.space.activities.portfolio.simple.service.transformers.PortfolioTransformer;
import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.PortfolioAsset;
import ru.ralvoza.space.network.responses.PortfolioResponse;
import ru.ralvoza.space.storages.SettingsStorage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SimplePortfolioService implements ISimplePortfolioService {

    /**
     * Filled with the lower-cased currency code to form a drawable name; e.g. USD gives
     * currency_usd_background.
     */
    private static final String CURRENCY_BACKGROUND_PATTERN = "currency_%s_background";
    /**
     * Takes the endpoint, image name and extension; e.g. name logo and type png give
     * endpoint/productStatic/images/logo.png.
     */
    private static final String ASSET_IMAGE_TEMPLATE = "%s/productStatic/images/%s.%s";

    /**
     * Set only by setCurrentPortfolio and null until then, which getPortfolioByCurrencyCode treats
     * as no match.
     */
    private List<PortfolioViewItem> viewItems;
    private boolean needNextButton;

    public SimplePortfolioService() {
    }

    @Override
    public void setCurrentPortfolio(List<PortfolioAsset> assets) {
        viewItems = PortfolioTransformer.transform(assets);
    }

    @Override
    public void putToCache(List<PortfolioAsset> assets) {
        // The accounts flag is set before the save, so it stays set even if the save call throws.
        SettingsStorage.setHasAccounts(true);
        CacheController.instance().savePortfolio(assets);
    }

    @Override
    public Observable<List<PortfolioAsset>> readFromCache() {
        // Loading runs on a new thread and results arrive on the Android main thread. A null load
        // is reported through onError rather than as an empty emission, so subscribers must handle
        // onError both for a missing cache and for a failed load.
        return Observable.<List<PortfolioAsset>>create(subscriber -> {
            try {
                List<PortfolioAsset> result = CacheController.instance().loadPortfolio();
                if (result == null) {
                    subscriber.onError(new Exception("Cache is empty"));
                    return;
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean hasCache() {
        return CacheController.instance().isPortfolioCached();
    }

    @Override
    public void removeCache() {
        CacheController.instance().removePortfolioCache();
    }

    @Override
    public List<PortfolioViewItem> getCurrentPortfolio() {
        return viewItems;
    }

    @Override
    public PortfolioViewItem getPortfolioByCurrencyCode(String currencyCode) {
        if (viewItems == null) {
            return null;
        }
        for (PortfolioViewItem portfolioViewItem : viewItems) {
            // The first item with an equal currency code wins; a null argument simply matches
            // nothing.
            if (portfolioViewItem.currencyCode.equals(currencyCode)) {
                return portfolioViewItem;
            }
        }
        return null;
    }

    @Override
    public AssetViewItem getAssetViewByAssetId(List<AssetViewItem> assets, String assetId) {
        if (assets == null) {
            return null;
        }
        for (AssetViewItem assetViewItem : assets) {
            if (assetViewItem.assetId.equals(assetId)) {
                return assetViewItem;
            }
        }
        return null;
    }

    @Override
    public List<AssetViewItem> filterAssetByCategory(List<AssetViewItem> assets, String categoryName) {
        // Passing the localized all-categories label returns the input list itself rather than a
        // copy.
        if (getResource().getString(R.string.asset_category_all).equals(categoryName)) {
            return assets;
        }
        // Other names keep only exact assetType matches, in their original order; on this path
        // assets must not be null.
        List<AssetViewItem> result = new ArrayList<>();
        for (AssetViewItem assetViewItem : assets) {
            if (assetViewItem.assetType.equals(categoryName)) {
                result.add(assetViewItem);
            }
        }
        return result;
    }

    @Override
    public List<String> getAssetCategoryList(List<AssetViewItem> assets) {
        List<String> result = new ArrayList<>();
        if (assets == null || assets.isEmpty()) {
            return result;
        }
        for (AssetViewItem assetViewItem : assets) {
            // contains keeps only the first occurrence of each type, so duplicates collapse before
            // sorting.
            if (!result.contains(assetViewItem.assetType)) {
                result.add(assetViewItem.assetType);
            }
        }
        Collections.sort(result, String::compareTo);
        // The asset_category_all label is put first only when there are at least two types; e.g.
        // Bonds and Stocks become the label, Bonds, Stocks, while a single type stays alone.
        if (result.size() > 1) {
            result.add(0, getResource().getString(R.string.asset_category_all));
        }
        return result;
    }

    @Override
    public int getBackgroundResByCode(Context context, String currencyCode) {
        String name = String.format(CURRENCY_BACKGROUND_PATTERN, currencyCode.toLowerCase());
        // getIdentifier returns 0 when no drawable has that name, so unknown codes fall back to
        // the default background.
        int result = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (result <= 0) {
            result = R.drawable.currency_default_background;
        }
        return result;
    }

    @Override
    public String getAssetImageUrl(String imageName, String imageType) {
        return String.format(ASSET_IMAGE_TEMPLATE, SettingsStorage.getURLEndpoint(), imageName, imageType);
    }

    @Override
    public int getPortfolioPositionByCurrencyCode(List<PortfolioViewItem> portfolioVIewItems, String currencyCode) {
        // Returns the index of the first match, or -1 when none matches; the list must not be
        // null.
        for (int i = 0; i < portfolioVIewItems.size(); i++) {
            if (portfolioVIewItems.get(i).currencyCode.equals(currencyCode)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setNeedNextButton(boolean needNextButton) {
        this.needNextButton = needNextButton;
    }

    @Override
    public boolean isNeedNextButton() {
        return needNextButton;
    }

    private Resources getResource() {
        return AtonApplication.getApp().getResources();
    }

    @Override
    public Observable<PortfolioResponse> getPortfolioList() {
        return RestClient.getPortfolioService().getList();
    }

    @Override
    public List<PortfolioViewItem> filterEmptyAssets(List<PortfolioViewItem> assets) {
        // Returns the same list unchanged; no items are removed.
        return assets;
    }
}
