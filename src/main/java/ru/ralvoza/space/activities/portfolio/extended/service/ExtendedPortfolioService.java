/*
 * Serves one portfolio's cached data and network requests by passing each call to one of three
 * cache controllers, a request model or two repositories, all built in the constructor around one
 * shared portfolio root id. Most read and write methods wrap a synchronous call in
 * Observable.fromCallable, so the work runs only on subscription and on whatever scheduler the
 * subscriber picks. producePointCacheController records the cache id of each per-product chart
 * point cache in the info repository, and the removal methods later read that id list to delete
 * those caches. getPortfolioRequest emits the ExtendedPortfolioResponse that cacheUpdate and
 * validateCache take.
 */
package ru.ralvoza.space.activities.portfolio.extended.service;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.javatuples.Pair;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAccount;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioChartPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSimpleChartPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSingleCurrencyCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSumCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductsLoadResult;
import ru.ralvoza.space.activities.portfolio.extended.repository.impl.PortfolioAccountRepository;
import ru.ralvoza.space.activities.portfolio.extended.repository.impl.PortfolioInfoRepository;
import ru.ralvoza.space.activities.portfolio.extended.repository.impl.PortfolioProductPointsRepository;
import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.IPortfolioAccountRepository;
import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.IPortfolioInfoRepository;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.impls.PortfolioCacheController;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.impls.ProductChartPointCacheController;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.impls.ProductDetailsCacheController;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.impls.SimpleChartCacheController;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces.IPortfolioCacheController;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces.IProductChartPointCacheController;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces.IProductDetailsCacheController;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces.ISimpleChartCacheController;
import ru.ralvoza.space.activities.portfolio.extended.service.network.ExtendedPortfolioRequestModel;
import ru.ralvoza.space.activities.portfolio.extended.service.network.IExtendedPortfolioRequestModel;
import ru.ralvoza.space.network.callback.EntityCallback;
import ru.ralvoza.space.network.responses.ExtendedPortfolioResponse;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.rx.PartialDateLoader;

import rx.Observable;

import timber.log.Timber;

public class ExtendedPortfolioService implements IExtendedPortfolioService {
    private static final int MIN_CHAR_SIZE = 1;

    /**
     * Root id used by the no-argument constructor, which also builds its own request model.
     */
    private static final String DEF_PORTFOLIO = "def_portfolio";

    /**
     * Kept after construction so producePointCacheController can build new chart point controllers
     * under the same root as the other collaborators.
     */
    private String portfolioRootId;
    /**
     * Holds the main portfolio cache, catalogs, account dates, asset states and the calculation
     * status and invalidate streams.
     */
    private IPortfolioCacheController cacheController;
    private IExtendedPortfolioRequestModel requestModel;
    /**
     * Holds product details by portfolio and date and runs their background load and callbacks.
     */
    private IProductDetailsCacheController detailsCacheController;
    private ISimpleChartCacheController simpleChartCacheController;

    private IPortfolioAccountRepository accountDao;
    private IPortfolioInfoRepository portfolioInfoDao;

    public ExtendedPortfolioService() {
        this(DEF_PORTFOLIO, new ExtendedPortfolioRequestModel());
    }


    /**
     * The three cache controllers get both the root id and the request model, while the two
     * repositories get only the root id.
     */
    protected ExtendedPortfolioService(String portfolioRootId, IExtendedPortfolioRequestModel requestModel) {
        this.portfolioRootId = portfolioRootId;
        this.requestModel = requestModel;
        this.simpleChartCacheController = new SimpleChartCacheController(portfolioRootId, requestModel);
        this.detailsCacheController = new ProductDetailsCacheController(portfolioRootId, requestModel);
        this.cacheController = new PortfolioCacheController(portfolioRootId, requestModel);
        this.accountDao = new PortfolioAccountRepository(portfolioRootId);
        this.portfolioInfoDao = new PortfolioInfoRepository(portfolioRootId);
    }


    @Override
    public void startUpdateCachePortfolio() {
    }

    @Override
    public void stopUpdateCachePortfolio() {
    }

    @Override
    public void loadPortfolioInBackground() {
    }

    @Override
    public Observable<List<PortfolioAccount>> readFromCache() {
        // fromCallable defers the read until subscription, so calling this method alone touches no
        // storage.
        return Observable.fromCallable(cacheController::readFromCache);
    }

    @Override
    public Observable<PartialDateLoader.Status> getCalculationsRequestStatusSubject() {
        // Returned directly from the controller rather than deferred, so this stream exists as
        // soon as the service does.
        return cacheController.getCalculationsRequestStatusSubject();
    }

    @Override
    public Observable<PartialDateLoader.InvalidateEvent> getInvalidatePublishSubject() {
        return cacheController.getInvalidatePublishSubject();
    }

    @Override
    public boolean isCalculationsLoading() {
        return false;
    }

    @Override
    public boolean isUpdateInProgress() {
        return false;
    }

    @Override
    public int getPortfolioSize() {
        return 0;
    }

    @Override
    public IProductChartPointCacheController producePointCacheController(String portfolioId, String currencyCode, Date date) {
        // A new controller is built on every call, and its cache id is stored so that
        // removeProductsCache and removeCacheSync can later find and delete its points.
        IProductChartPointCacheController controller = new ProductChartPointCacheController(this.portfolioRootId, requestModel, portfolioId, currencyCode, date);
        portfolioInfoDao.addDetailsChartPointCacheId(controller.getCacheId());
        return controller;
    }

    @Override
    public Observable<Boolean> removeCache() {
        return Observable.fromCallable(this::removeCacheSync);
    }

    @Override
    public Observable<Boolean> removeProductsCache() {
        return Observable.fromCallable(() -> {
            boolean allRemoved = true;
            Iterable<String> cacheIds = portfolioInfoDao.getDetailsChartPointCacheIdList();
            // every cache is removed, even after an earlier failure
            for (String cacheId : cacheIds) {
                // The removal call stands left of &&, so it runs for every id: if the first id
                // fails, allRemoved becomes false, yet the second id's removal still runs before
                // && reads allRemoved.
                allRemoved = removeChartPointCacheByCacheId(cacheId) && allRemoved;
            }
            // The non-short-circuit | runs every removal, so products points info and product
            // details are removed even after an earlier failure.
            if (!cacheController.removeProductsPointsInfo() | !detailsCacheController.removeCache() | !allRemoved) {
                allRemoved = false;

            }

            // True only when every recorded chart point cache, the products points info and the
            // product details cache all reported success.
            return allRemoved;
        });
    }

    @Override
    public boolean removeCacheSync() {
        // Runs before any removal, on the caller's thread, since this method is not wrapped in an
        // Observable.
        stopUpdateCachePortfolio();
        boolean allRemoved = true;
        Iterable<String> cacheIds = portfolioInfoDao.getDetailsChartPointCacheIdList();
        // every cache is removed, even after an earlier failure
        for (String cacheId : cacheIds) {
            allRemoved = removeChartPointCacheByCacheId(cacheId) && allRemoved;
        }
        // Every removal runs, as in removeProductsCache. Unlike that method, this also clears the
        // main portfolio cache and the simple chart cache.
        if (!cacheController.removeCache() | !detailsCacheController.removeCache() | !simpleChartCacheController.removeCache() | !allRemoved) {
            allRemoved = false;

        }

        return allRemoved;
    }

    private boolean removeChartPointCacheByCacheId(String cacheId) {
        // A fresh repository is made for each id; its removeAll result decides whether that id
        // counts as removed.
        return new PortfolioProductPointsRepository(cacheId).removeAll();
    }

    @Override
    public boolean hasCache() {
        return cacheController.hasCache();
    }

    @Override
    public void removeChartCache() {
        // The boolean result of removeCache is dropped here, unlike in removeCacheSync.
        simpleChartCacheController.removeCache();
    }

    @Override
    public Observable<ExtendedPortfolioResponse> getPortfolioRequest() {

        // With catalogs already cached, only the portfolio list is requested.
        if (cacheController.hasCatalogs()) {
            return requestModel.getExtendedList();
        } else {
            // combineLatest waits until both the catalog update and the list request have emitted,
            // and any later emission from either source emits the latest response again; an error
            // from either ends the stream.
            return Observable.combineLatest(
                    cacheController.updateCatalog(),
                    requestModel.getExtendedList(),
                    Pair::new
            ).map(Pair::getValue1);
        }
    }

    @Override
    public Observable<List<PortfolioAccount>> cacheUpdate(ExtendedPortfolioResponse response, boolean updateDates) {
        return Observable.fromCallable(() -> {
            // Catalogs are written before portfolio info, then the cache is read back, so the
            // caller gets the accounts as stored rather than as received.
            cacheController.updateCatalogs(response);
            cacheController.updatePortfolioInfoCache(response, updateDates);
            return cacheController.readFromCache();
        });
    }

    @Override
    public Observable<Void> validateCache(ExtendedPortfolioResponse response) {
        return Observable.fromCallable(() -> {
            // Only the extended result of the response is checked; the observable then emits a
            // single null to signal completion.
            cacheController.validateCache(response.getExtendedResult());
            return null;
        });
    }

    @Override
    public void updateCatalogs() {
        cacheController.updatePortfolioCatalogs();
    }

    @Override
    public void blockCache() {
    }

    @Override
    public Observable<List<PortfolioChartPoint>> getPortfolioAvailableDatesForAccount(String accountId) {
        return Observable.fromCallable(() -> {
            List<PortfolioChartPoint> points = accountDao.getPortfolioAvailableDatesForAccount(accountId);
            // Sorts the repository's list in place, ascending by date; an entry with a null date
            // throws a NullPointerException inside the callable, which reaches the subscriber as
            // an error.
            Collections.sort(points, (p1, p2) -> p1.getDate().compareTo(p2.getDate()));

            return points;
        });
    }

    @Override
    public Observable<Map<String, PortfolioSingleCurrencyCalculation>> getCurrencyCalculationsForDate(String accountId, Date date) {
        return Observable.fromCallable(() -> accountDao.getSingleCurrencyCalculationsByDateAccount(accountId, date));
    }

    @Override
    public Observable<Map<String, PortfolioSumCalculation>> getCurrencySumCalculations(String portfolioId, Date date) {
        return Observable.fromCallable(() -> accountDao.getCurrencySumCalculationsByDateAccount(portfolioId, date));
    }

    @Override
    public void updateProductsByDate(String portfolioId, Date date) {
        detailsCacheController.stopLoadProductDetails();
        // Stopping first cancels any load for an earlier portfolio or date before the new one
        // starts; results arrive through callbacks added with addUpdateProductsCallback.
        detailsCacheController.startLoadProductDetails(portfolioId, date);
    }

    @Override
    public void addUpdateProductsCallback(EntityCallback<ProductsLoadResult> callback) {
        detailsCacheController.addCallback(callback);
    }

    @Override
    public void removeUpdateProductsCallback(EntityCallback<ProductsLoadResult> callback) {
        detailsCacheController.removeCallback(callback);
    }

    @Override
    public void cancelProductsUpdate() {
        detailsCacheController.stopLoadProductDetails();
    }

    @Override
    public Observable<Map<String, Map<String, List<PortfolioProductInfo>>>> getGroupedProductsFromCacheByDate(String portfolioId, Date date) {
        return Observable.fromCallable(() -> detailsCacheController.getGroupedProducts(portfolioId, date));
    }

    @Override
    public Observable<Map<String, List<PortfolioProductInfo>>> getProductsByPosType(String portfolioId, Date date, String posType) {
        return Observable.fromCallable(() -> detailsCacheController.getProductsByPosType(portfolioId, date, posType));
    }

    @Override
    public Observable<PortfolioProductInfo> getProductByTicker(String portfolioId, Date currentDate, String ticker, String isin) {
        return Observable.fromCallable(() -> detailsCacheController.getProductByTicker(portfolioId, currentDate, ticker, isin));
    }

    @Override
    public PortfolioProductInfo findPortfolioProductInfoByTicker(Map<String, Map<String, List<PortfolioProductInfo>>> groupedProducts, String ticker, String isin) {
        // Runs synchronously over a grouping already fetched, for example from
        // getGroupedProductsFromCacheByDate, with no storage read here.
        return detailsCacheController.findPortfolioProductInfoByTicker(groupedProducts, ticker, isin);
    }

    @Override
    public Observable<String> loadSelectedAccount() {
        return Observable.fromCallable(() -> portfolioInfoDao.loadSelectedAccount());
    }

    @Override
    public Observable<Boolean> saveSelectedAccount(String portfolioId) {
        return Observable.fromCallable(() -> portfolioInfoDao.saveSelectedAccount(portfolioId));
    }

    @Override
    public boolean chartAvailableForAccount(String accountId) {
        int portfolioDatesCount = cacheController.getAccountDatesCount(accountId);
        Timber.d("charts count %s", portfolioDatesCount);
        // True once at least one date is cached for the account: a count of 0 gives false, 1 or
        // more gives true.
        return portfolioDatesCount >= 1;
    }

    @Override
    public Observable<List<PortfolioCurrency>> getPortfolioCurrencyList() {
        return Observable.fromCallable(() -> {
            List<PortfolioCurrency> currencies = portfolioInfoDao.getAllCurrencies();
            // Drops inactive currencies from the list the repository returned;
            // getPortfolioAllCurrencyList returns the same source without this filter.
            CollectionUtils.removeItemBy(currencies, (PortfolioCurrency portfolioCurrency) -> !portfolioCurrency.isActive(), false);
            return currencies;
        });
    }

    @Override
    public Observable<List<PortfolioCurrency>> getPortfolioAllCurrencyList() {
        return Observable.fromCallable(portfolioInfoDao::getAllCurrencies);
    }

    @Override
    public String getCurrencySymbol(String currencyCode) {
        // A null code gives an empty string without a repository lookup.
        if (currencyCode == null)
            return "";

        PortfolioCurrency currency = portfolioInfoDao.getCurrencyByCode(currencyCode);
        // Falls back to the code itself when no currency is stored or its symbol is empty, so a
        // code "XYZ" with no stored symbol returns "XYZ".
        return currency != null && !TextUtils.isEmpty(currency.getCurrencySymbol())
                ? currency.getCurrencySymbol()
                : currencyCode;
    }

    @Override
    public Observable<List<PortfolioPeriod>> getPortfolioPeriodList() {
        return Observable.fromCallable(() -> {
            List<PortfolioPeriod> periods = portfolioInfoDao.getAllPeriods();
            // Same active-only filter as getPortfolioCurrencyList, applied to periods.
            CollectionUtils.removeItemBy(periods, (PortfolioPeriod portfolioPeriod) -> !portfolioPeriod.isActive(), false);
            return periods;
        });
    }

    @Override
    public Observable<List<PortfolioSimpleChartPoint>> getChartPointsForCurrency(String accountId, String currencyCode, int dayCount) {
        // Returned straight from the chart controller, so whether and when this work is deferred
        // depends on that controller.
        return simpleChartCacheController.getChartsForCurrency(accountId, currencyCode, dayCount);
    }

    @Override
    public void invalidateChartPointsCache() {
        simpleChartCacheController.clearLocalCache();
    }

    @Override
    public String getPeriodName(String periodCode) {
        if (periodCode == null)
            return "";

        PortfolioPeriod period = portfolioInfoDao.getPeriodByCode(periodCode);
        // Same fallback as getCurrencySymbol: a missing period or empty name returns the code
        // unchanged.
        return period != null && !TextUtils.isEmpty(period.getPeriodName())
                ? period.getPeriodName()
                : periodCode;
    }

    @Override
    public void updateAssetStateValue(String assetId, boolean isEnabled) {
        // Writes synchronously through the cache controller; getAllAssetsStates reads those states
        // back in a deferred call.
        cacheController.updateAssetStateValue(assetId, isEnabled);
    }

    @Override
    public Observable<Map<String,Boolean>> getAllAssetsStates() {
        return Observable.fromCallable(() -> cacheController.getAllAssetsState());
    }

}
