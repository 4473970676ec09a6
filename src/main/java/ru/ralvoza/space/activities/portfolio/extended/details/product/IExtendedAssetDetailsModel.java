package ru.ralvoza.space.activities.portfolio.extended.details.product;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductsLoadResult;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces.IProductChartPointCacheController;
import ru.ralvoza.space.network.callback.EntityCallback;

import rx.Observable;

public interface IExtendedAssetDetailsModel {

    Observable<PortfolioProductInfo> getProductByTicker(String assetTicker, Date balanceDate, String account, String currency);

    Observable<List<PortfolioCurrency>> getPortfolioCurrencyList();

    Observable<String> loadSelectedAccount();

    /**
     * Results arrive only through callbacks added with addUpdateProductsCallback, not as a return
     * value.
     */
    void updateProductsByDate(String assetTicker, Date balanceDate);

    /**
     * Each registered callback must later be passed to removeUpdateProductsCallback.
     */
    void addUpdateProductsCallback(EntityCallback<ProductsLoadResult> callback);

    void removeUpdateProductsCallback(EntityCallback<ProductsLoadResult> callback);

    void cancelProductsUpdate();

    String getCurrencySymbol(String currency);

    /**
     * One controller per ticker, currency and date combination the caller asks for.
     */
    IProductChartPointCacheController getChartPointCacheController(String assetTicker, String currency, Date currentDate);

    /**
     * Looks the ticker up for the given account inside the nested map; the caller supplies the
     * map.
     */
    PortfolioProductInfo findPortfolioProductInfoByTicker(Map<String, Map<String, List<PortfolioProductInfo>>> portfolioProductInfoList, String account, String ticker);
}
