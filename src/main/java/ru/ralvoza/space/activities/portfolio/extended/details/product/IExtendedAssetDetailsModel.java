/*
 * Contract between the asset-details presenter and its data layer. It pairs Observable reads with
 * a start-then-callback update cycle for products, and adds two synchronous helpers for currency
 * symbols and lookups inside an already loaded product map.
 */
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

    /**
     * The product is identified by both ticker and ISIN, scoped to an account and a date.
     */
    Observable<PortfolioProductInfo> getProductByTicker(String account, Date date, String ticker, String isin);

    Observable<List<PortfolioCurrency>> getPortfolioCurrencyList();

    Observable<String> loadSelectedAccount();

    /**
     * Starts an update without returning its result. Listeners registered through
     * addUpdateProductsCallback receive the ProductsLoadResult.
     */
    void updateProductsByDate(String account, Date date);

    void addUpdateProductsCallback(EntityCallback<ProductsLoadResult> callback);

    /**
     * Should be given the same callback instance that was added, so that it stops receiving update
     * results.
     */
    void removeUpdateProductsCallback(EntityCallback<ProductsLoadResult> callback);

    void cancelProductsUpdate();

    /**
     * Maps a currency code to its display symbol synchronously.
     */
    String getCurrencySymbol(String currency);

    /**
     * One controller per account, ticker and open date combination the caller asks for.
     */
    IProductChartPointCacheController getChartPointCacheController(String account, String ticker, Date openDate);

    /**
     * Looks the ticker and ISIN up inside the nested map; the caller supplies the map.
     */
    PortfolioProductInfo findPortfolioProductInfoByTicker(Map<String, Map<String, List<PortfolioProductInfo>>> portfolioProductInfoList, String ticker, String isin);
}
