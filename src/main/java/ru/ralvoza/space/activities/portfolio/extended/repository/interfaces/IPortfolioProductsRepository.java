/*
 * Contract for a cache of product lists per account and date, nested in two map levels. The whole
 * nested map can be saved, read or cleared, and one inner map can be read by position type. A
 * product can be found by ticker and isin, either from the cache or from a map the caller passes.
 */
package ru.ralvoza.space.activities.portfolio.extended.repository.interfaces;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;

public interface IPortfolioProductsRepository {

    boolean removeAllProducts();

    Map<String, Map<String, List<PortfolioProductInfo>>> getGroupedProducts(String accountId, Date date);

    void saveGroupedProducts(String accountId, Date date, Map<String, Map<String, List<PortfolioProductInfo>>> groupedProducts);

    PortfolioProductInfo getProductByTicker(String accountId, Date date, String ticker, String isin);

    PortfolioProductInfo findPortfolioProductInfoByTicker(Map<String, Map<String, List<PortfolioProductInfo>>> groupedProductsByPosType,
                                                                 String ticker,
                                                                 String isin);

    Map<String, List<PortfolioProductInfo>> getProductsByPosType(String accountId, Date date, String posType);
}
