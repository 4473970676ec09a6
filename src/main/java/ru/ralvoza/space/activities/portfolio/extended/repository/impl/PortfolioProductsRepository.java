/*
 * Caches product lists for a portfolio, one entry per account and day, each entry a two-level map
 * of PortfolioProductInfo lists. The key joins the formatted date and the account id, and every
 * read and write builds it the same way, so the same account and date always reach the same entry.
 * getProductByTicker loads the entry for a key and hands it to findPortfolioProductInfoByTicker,
 * which callers can also use directly with a map they already hold. getProductsByPosType reads
 * only the inner map under one outer key.
 */
package ru.ralvoza.space.activities.portfolio.extended.repository.impl;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.IPortfolioProductsRepository;
import ru.ralvoza.space.cache.ISimpleKeyStringStorage;
import ru.ralvoza.space.cache.SimpleKeyStorageStorage;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.DateFormatUtils;

public class PortfolioProductsRepository implements IPortfolioProductsRepository {

    private static final String ACCOUNT_DATE_PRODUCTS_STORAGE = "accountDateProductsStorage";

    /**
     * Outer keys are what getProductsByPosType looks up with its posType argument; inner keys are
     * only iterated in this class, never looked up.
     */
    private ISimpleKeyStringStorage<Map<String, Map<String, List<PortfolioProductInfo>>>> accountDateProductsStorage;

    public PortfolioProductsRepository(String portfolioId) {
        this.accountDateProductsStorage = new SimpleKeyStorageStorage<>(portfolioId, ACCOUNT_DATE_PRODUCTS_STORAGE);
    }

    @Override
    public boolean removeAllProducts() {
        try {
            // Any exception while clearing is swallowed and reported only as false.
            accountDateProductsStorage.removeAll();
            return true;
        }catch (Exception e){
            return false;
        }
    }

    @Override
    public Map<String, Map<String, List<PortfolioProductInfo>>> getGroupedProducts(String accountId, Date date) {
        String key = getDateAccountKey(date, accountId);
        return accountDateProductsStorage.getByKey(key);
    }

    @Override
    public void saveGroupedProducts(String accountId,
                                    Date date,
                                    Map<String, Map<String, List<PortfolioProductInfo>>> groupedProducts) {
        String key = getDateAccountKey(date, accountId);
        // Replaces the whole entry for this account and day; nothing is merged with an earlier
        // save.
        accountDateProductsStorage.saveByKey(key, groupedProducts);
    }

    @Override
    public PortfolioProductInfo getProductByTicker(String accountId,
                                                   Date date,
                                                   String ticker,
                                                   String isin) {
        String key = getDateAccountKey(date, accountId);
        Map<String, Map<String, List<PortfolioProductInfo>>> groupedProducts = accountDateProductsStorage.getByKey(key);
        // A missing entry reaches the finder as null, and the finder returns null for it.
        PortfolioProductInfo product = findPortfolioProductInfoByTicker(groupedProducts, ticker, isin);
        if (product != null) {
            return product;
        } else {
            return null;
        }
    }

    @Override
    public PortfolioProductInfo findPortfolioProductInfoByTicker(Map<String, Map<String, List<PortfolioProductInfo>>> groupedProductsByPosType,
                                                                 String ticker,
                                                                 String isin) {
        if (groupedProductsByPosType == null) {
            return null;
        }

        // Scans every list under every outer key and returns the first product the predicate
        // accepts, in the maps' iteration order; with a null isin, a ticker present under two
        // outer keys returns whichever is reached first.
        for (Map<String, List<PortfolioProductInfo>> map : groupedProductsByPosType.values()) {
            for (List<PortfolioProductInfo> productsList : map.values()) {

                PortfolioProductInfo productInfo = CollectionUtils.findItemBy(productsList, productInfo1 -> {
                    // a null ISIN matches any product ISIN
                    boolean isinIsValid = isin == null || Objects.equals(productInfo1.getIsin(), isin);
                    // Tickers must be equal by equals, so a ticker that differs only in case does
                    // not match.
                    boolean tickerIsEqual = productInfo1.getTicker().equals(ticker);
                    return isinIsValid && tickerIsEqual;
                });

                if (productInfo != null) {
                    return productInfo;
                }
            }
        }
        return null;
    }

    @Override
    public Map<String, List<PortfolioProductInfo>> getProductsByPosType(String accountId, Date date, String posType) {
        String key = getDateAccountKey(date, accountId);
        Map<String, Map<String, List<PortfolioProductInfo>>> groupedProducts = accountDateProductsStorage.getByKey(key);
        // Null when nothing is stored for this account and day, or when posType is unknown.
        if (groupedProducts == null) {
            return null;
        }
        Map<String, List<PortfolioProductInfo>> groupedProductsByPosType = groupedProducts.get(posType);
        return groupedProductsByPosType;
    }

    private static String getDateAccountKey(Date date, String accountId) {
        // For example, a date that formats to D with account "42" gives the key "D_42".
        return String.format("%s_%s", DateFormatUtils.formatYYY_MM_DD_DEF(date), accountId);
    }
}
