/*
 * Declares the product-details contract that ProductDetailsCacheController implements. Callbacks
 * receive a ProductsLoadResult from an asynchronous load started per account and date, and the
 * getters read the products that load saved, grouped into a two-level map of lists.
 */
package ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductsLoadResult;
import ru.ralvoza.space.network.callback.EntityCallback;

public interface IProductDetailsCacheController {
    void addCallback(EntityCallback<ProductsLoadResult> callback);

    void removeCallback(
            EntityCallback<ProductsLoadResult> callback);

    /**
     * The result arrives only through the callbacks added with addCallback; the method itself
     * returns nothing.
     */
    void startLoadProductDetails(String accId, Date date);

    void stopLoadProductDetails();

    Map<String, Map<String, List<PortfolioProductInfo>>> getGroupedProducts(String accId, Date date);

    PortfolioProductInfo getProductByTicker(
            String accId,
            Date date,
            String ticker,
            String isin
    );

    /**
     * Unlike the other lookups, this one takes an already grouped map instead of an account and
     * date.
     */
    PortfolioProductInfo findPortfolioProductInfoByTicker(
            Map<String, Map<String, List<PortfolioProductInfo>>> groupedProducts,
            String ticker,
            String isin
    );

    Map<String, List<PortfolioProductInfo>> getProductsByPosType(
            String accountId,
            Date date,
            String posTypeName
    );

    boolean removeCache();
}
