/*
 * Declares the operations that callers use against one portfolio's cached data: reading and
 * clearing caches, requesting and storing the extended portfolio response, loading product details
 * with callbacks, and looking up currencies, periods, chart points and asset states. Methods
 * returning Observable let the caller choose when and where the work runs, while those returning
 * boolean, String, int or void run on the calling thread.
 */
package ru.ralvoza.space.activities.portfolio.extended.service;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAccount;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioChartPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSimpleChartPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSingleCurrencyCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSumCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductsLoadResult;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces.IProductChartPointCacheController;
import ru.ralvoza.space.network.callback.EntityCallback;
import ru.ralvoza.space.network.responses.ExtendedPortfolioResponse;
import ru.ralvoza.space.utilities.rx.PartialDateLoader;

import rx.Observable;

public interface IExtendedPortfolioService {
     /**
      * In the shown implementation the read is deferred until subscription and returns the
      * accounts currently stored.
      */
     Observable<List<PortfolioAccount>> readFromCache();

     boolean hasCache();

     void removeChartCache();

     /**
      * The shown implementation defers removeCacheSync, so both clear the same caches;
      * removeCacheSync runs at once on the calling thread.
      */
     Observable<Boolean> removeCache();

     /**
      * Clears only per-product chart points, products points info and product details, leaving the
      * main portfolio cache and simple chart cache in place.
      */
     Observable<Boolean> removeProductsCache();

     boolean removeCacheSync();

     Observable<PartialDateLoader.Status> getCalculationsRequestStatusSubject();

     Observable<PartialDateLoader.InvalidateEvent> getInvalidatePublishSubject();

     boolean isCalculationsLoading();

     boolean isUpdateInProgress();

     int getPortfolioSize();

     /**
      * Each call registers the new controller's cache id so the removal methods can later delete
      * its data.
      */
     IProductChartPointCacheController producePointCacheController(String portfolioId, String currencyCode, Date date);

     /**
      * The response fits cacheUpdate and validateCache, which both take it.
      */
     Observable<ExtendedPortfolioResponse> getPortfolioRequest();

     /**
      * The implementation passes updateDates on unchanged to the cache controller's
      * updatePortfolioInfoCache.
      */
     Observable<List<PortfolioAccount>> cacheUpdate(ExtendedPortfolioResponse response, boolean updateDates);

     Observable<Void> validateCache(ExtendedPortfolioResponse response);

     void startUpdateCachePortfolio();

     void stopUpdateCachePortfolio();

     void loadPortfolioInBackground();

     void updateCatalogs();

     void blockCache();

     Observable<List<PortfolioChartPoint>> getPortfolioAvailableDatesForAccount(String portfolioId);

     Observable<Map<String, PortfolioSingleCurrencyCalculation>> getCurrencyCalculationsForDate(String portfolioId, Date date);

     Observable<Map<String, PortfolioSumCalculation>> getCurrencySumCalculations(String portfolioId, Date date);

     /**
      * Cancels any product details load in progress before starting one for the given portfolio
      * and date.
      */
     void updateProductsByDate(String portfolioId, Date date);

     /**
      * Callbacks receive the results of loads started by updateProductsByDate and stay registered
      * until removeUpdateProductsCallback.
      */
     void addUpdateProductsCallback(EntityCallback<ProductsLoadResult> callback);

     void removeUpdateProductsCallback(EntityCallback<ProductsLoadResult> callback);

     void cancelProductsUpdate();

     Observable<Map<String, Map<String, List<PortfolioProductInfo>>>> getGroupedProductsFromCacheByDate(String accountId, Date selectedDate);

     Observable<Map<String, List<PortfolioProductInfo>>> getProductsByPosType(String portfolioId, Date date, String posType);

     Observable<PortfolioProductInfo> getProductByTicker(String portfolioId, Date currentDate, String ticker, String isin);

     PortfolioProductInfo findPortfolioProductInfoByTicker(Map<String, Map<String, List<PortfolioProductInfo>>> greopedProducts, String ticker, String isin);

     Observable<String> loadSelectedAccount();

     Observable<Boolean> saveSelectedAccount(String portfolioId);

     /**
      * Returns true once at least one date is cached for the account.
      */
     boolean chartAvailableForAccount(String portfolioId);

     Observable<List<PortfolioCurrency>> getPortfolioCurrencyList();

     /**
      * Unlike getPortfolioCurrencyList, keeps inactive currencies.
      */
     Observable<List<PortfolioCurrency>> getPortfolioAllCurrencyList();

     /**
      * A null code gives an empty string, and a code with no stored symbol is returned as is.
      */
     String getCurrencySymbol(String currencyCode);

     Observable<List<PortfolioPeriod>> getPortfolioPeriodList();

     Observable<List<PortfolioSimpleChartPoint>> getChartPointsForCurrency(String accountId, String currencyCode,  int dayCount);

     void invalidateChartPointsCache();

     /**
      * A null code gives an empty string, and a code with no stored name is returned as is.
      */
     String getPeriodName(String code);

     void updateAssetStateValue(String assetId, boolean isEnabled);

     Observable<Map<String, Boolean>> getAllAssetsStates();
 }
