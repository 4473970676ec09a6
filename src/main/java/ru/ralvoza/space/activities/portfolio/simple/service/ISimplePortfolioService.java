/*
 * Contract for the portfolio data layer. It covers fetching the list as an RxJava Observable,
 * caching raw PortfolioAsset lists, keeping the current portfolio in its converted form, and
 * lookup and filter helpers over view items, plus a flag for an extra button. Implementations keep
 * state between calls, so setCurrentPortfolio has to run before getCurrentPortfolio or
 * getPortfolioByCurrencyCode can return anything.
 */
package ru.ralvoza.space.activities.portfolio.simple.service;

import android.content.Context;

import java.util.List;

import ru.ralvoza.space.activities.portfolio.simple.service.model.AssetViewItem;
import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;
import ru.ralvoza.space.network.responses.PortfolioAsset;
import ru.ralvoza.space.network.responses.PortfolioResponse;

import rx.Observable;

public interface ISimplePortfolioService {
    Observable<PortfolioResponse> getPortfolioList();

    void setCurrentPortfolio(List<PortfolioAsset> assets);

    void putToCache(List<PortfolioAsset> assets);

    Observable<List<PortfolioAsset>> readFromCache();

    boolean hasCache();

    void removeCache();

    List<PortfolioViewItem> filterEmptyAssets(List<PortfolioViewItem> assets);

    List<PortfolioViewItem> getCurrentPortfolio();

    PortfolioViewItem getPortfolioByCurrencyCode(String currencyCode);

    AssetViewItem getAssetViewByAssetId(List<AssetViewItem> assets, String assetId);

    List<AssetViewItem> filterAssetByCategory(List<AssetViewItem> assets, String categoryName);

    List<String> getAssetCategoryList(List<AssetViewItem> assets);

    int getBackgroundResByCode(Context context, String currencyCode);

    String getAssetImageUrl(String imageName, String imageType);

    int getPortfolioPositionByCurrencyCode(List<PortfolioViewItem> portfolioVIewItems, String currencyCode);

    void setNeedNextButton(boolean needNextButton);

    boolean isNeedNextButton();
}
