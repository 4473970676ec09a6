/*
 * Keeps the local portfolio cache for one table in step with the server. loadPortfolioInBackground
 * refreshes the catalogs and then calls startUpdateCachePortfolio. That method fetches the first
 * page with null dates and retries, then stores catalog codes, accounts and load-more dates. It
 * then hands off to an anonymous PortfolioCalculationsLoader that requests the remaining pages
 * through getExtendedListByDate. The loader and this class share portfolioInfoDao, whose dates
 * decide the next page, and the oldestDate field, which every cache write recomputes and every
 * paged request sends. initialBackgroundRequestSubscription tracks whichever initial request is
 * running, and isLoading and isUpdateInProgress combine it with the loader's state.
 */
package ru.ralvoza.space.activities.portfolio.extended.service.cache.impls;

import android.text.TextUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioDataTransformer;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAccount;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;
import ru.ralvoza.space.activities.portfolio.extended.repository.impl.PortfolioAccountRepository;
import ru.ralvoza.space.activities.portfolio.extended.repository.impl.PortfolioInfoRepository;
import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.IPortfolioAccountRepository;
import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.IPortfolioInfoRepository;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.PortfolioCalculationsLoader;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces.IPortfolioCacheController;
import ru.ralvoza.space.activities.portfolio.extended.service.network.IExtendedPortfolioRequestModel;
import ru.ralvoza.space.activities.portfolio.extended.utils.CurrencySymbolViewPolicyWatcher;
import ru.ralvoza.space.network.error.ErrorAlreadyHandledException;
import ru.ralvoza.space.network.responses.ExtendedPortfolioData;
import ru.ralvoza.space.network.responses.ExtendedPortfolioResponse;
import ru.ralvoza.space.network.responses.PortfolioCatalogResponse;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.ralvoza.space.utilities.rx.PartialDateLoader;
import ru.ralvoza.space.utilities.rx.RetryWithDelay;
import ru.ralvoza.space.utilities.rx.StopRequestException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PortfolioCacheController implements IPortfolioCacheController {

    /**
     * Holds whichever initial request is running, either the catalog fetch or the first portfolio
     * page; while it is subscribed, isLoading and isUpdateInProgress report busy.
     */
    private Subscription initialBackgroundRequestSubscription;
    private IPortfolioAccountRepository accountDao;
    private IPortfolioInfoRepository portfolioInfoDao;
    private IExtendedPortfolioRequestModel requestModel;
    private PortfolioCalculationsLoader<ExtendedPortfolioResponse> portfolioCalculationsLoader;
    /**
     * Formatted oldest date across cached accounts. It is recomputed after every cache write and
     * sent with each paged request.
     */
    private String oldestDate;

    public PortfolioCacheController(String tableName, IExtendedPortfolioRequestModel requestModel) {
        this.requestModel = requestModel;
        portfolioInfoDao = new PortfolioInfoRepository(tableName);
        accountDao = new PortfolioAccountRepository(tableName);
        // Primes the currency watcher from the cached currencies before any network call.
        CurrencySymbolViewPolicyWatcher.get().update(portfolioInfoDao.getAllCurrencies());
        // The loader shares portfolioInfoDao with this class, so the dates written by
        // updatePortfolioInfoCache decide which page it asks for next.
        portfolioCalculationsLoader = new PortfolioCalculationsLoader<ExtendedPortfolioResponse>(portfolioInfoDao) {
            @Override
            protected Observable<ExtendedPortfolioResponse> getRequest(String loadMoreDate) {
                // oldestDate is read when each request is built, so it reflects the most recent
                // cache write.
                return requestModel.getExtendedListByDate(loadMoreDate, oldestDate);
            }

            @Override
            protected void processDatePart(ExtendedPortfolioResponse extendedPortfolioResponse) {
                // A non-OK page throws before anything is stored, leaving the cached dates as they
                // were.
                if (extendedPortfolioResponse.isOk()) {
                    updatePortfolioInfoCache(extendedPortfolioResponse, true);
                } else {
                    throw new RuntimeException(extendedPortfolioResponse.getError());
                }
            }
        };
    }

    @Override
    public void loadPortfolioInBackground() {
        // updateCatalog turns catalog fetch errors into false, so the cache update below starts
        // whether or not the catalogs were refreshed.
        initialBackgroundRequestSubscription = updateCatalog()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> {
                    // Releases the finished catalog subscription before startUpdateCachePortfolio
                    // reassigns the field.
                    Utils.unsubscribe(initialBackgroundRequestSubscription);
                    Timber.d("catalog update is %s", result);
                    startUpdateCachePortfolio();
                    },
                    error -> {
                        Utils.unsubscribe(initialBackgroundRequestSubscription);
                        Timber.d(error);
                    });
    }

    @Override
    public void startUpdateCachePortfolio() {
        // Cancels any running initial request and stops the loader first, so a new update does not
        // run alongside an earlier one.
        stopUpdateCachePortfolio();
        initialBackgroundRequestSubscription =
            requestModel.getExtendedListByDate(null, null)
                .flatMap(response -> {
                    // A null or non-OK response becomes an error. The no-extended, SMS, PIN, touch
                    // and blocked states become StopRequestException and every other case a plain
                    // RuntimeException.
                    if ((response != null) && response.isOk()) {
                        return Observable.just(response);
                    } else {
                        String errorDescription = String.format("extended Portfolio Update error %s",
                                response == null ? "response is null" : response.getError());
                        Timber.d(errorDescription);
                        if ((response != null) && (response.isNoExtended() || response.isSms() || response.isPin() || response.isTouch() || response.isBlocked())) {
                            return Observable.error(new StopRequestException(errorDescription));
                        }
                        return Observable.error(new RuntimeException(errorDescription));
                    }
                })
                .retryWhen(new RetryWithDelay(PortfolioCalculationsLoader.getRetryCount(), PortfolioCalculationsLoader.ERROR_DELAY) {
                    // Retries up to getRetryCount() times, ERROR_DELAY ms apart, as RetryWithDelay
                    // allows, and never for already-handled, unauthorized or forbidden errors.
                    @Override
                    protected boolean needRetry(Throwable t) {
                        return super.needRetry(t) && !(t instanceof ErrorAlreadyHandledException) &&
                                !NetworkErrorSplitter.isUnAuthorized(t) && !NetworkErrorSplitter.isForbidden(t);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe(() -> Timber.d("subscribe for main request"))
                .subscribe(
                response -> {
                    // Clears the finished subscription so the busy checks stop counting it before
                    // the loader takes over.
                    Utils.unsubscribe(initialBackgroundRequestSubscription);
                    onPortfolioInitialLoaded(response);
                },
                error -> {
                    // Failures that outlast the retries are only logged, and the loader is not
                    // started.
                    Utils.unsubscribe(initialBackgroundRequestSubscription);
                    Timber.d("extended Portfolio Update error");
                    Timber.d(error);
                });
    }

    @Override
    public boolean isUpdateInProgress() {
        // True while the initial request is subscribed or the loader has not finished, including a
        // loader halted by a background error; isLoading excludes that case.
        return Utils.isSubscribed(initialBackgroundRequestSubscription) || !portfolioCalculationsLoader.isLoadFinish();
    }

    private void onPortfolioInitialLoaded(ExtendedPortfolioResponse extendedPortfolioResponse) {
        // Order matters: updatePortfolioInfoCache writes the dates before start(), which runs the
        // loader only if needUpdate() sees pending dates.
        updateCatalogs(extendedPortfolioResponse);
        updatePortfolioInfoCache(extendedPortfolioResponse, true);
        Timber.d("data invalidate");
        portfolioCalculationsLoader.notifyInvalidate();
        portfolioCalculationsLoader.start();
    }

    @Override
    public void stopUpdateCachePortfolio() {
        Utils.unsubscribe(initialBackgroundRequestSubscription);
        portfolioCalculationsLoader.stop();
    }

    @Override
    public void updatePortfolioInfoCache(ExtendedPortfolioResponse  extendedPortfolioResponse, boolean updateDates) {
        // Accounts are saved even when updateDates is false.
        updatePortfolioInternal(extendedPortfolioResponse.getExtendedResult());
        if (updateDates) {
            // Example: a first page with loadMore D sets last load-more, oldest and the still-null
            // last update to D. hasFuture is false because the dates are equal, and hasPast is
            // true, so the loader next asks for D. A page without loadMore clears both dates and
            // marks the cache fully loaded, so needUpdate() turns false.
            Date loadMoreDate = null;
            if (!TextUtils.isEmpty(extendedPortfolioResponse.getLoadMore())) {
                loadMoreDate = DateFormatUtils.stringToDate(extendedPortfolioResponse.getLoadMore());
            }
            portfolioInfoDao.setLastLoadMoreDate(loadMoreDate);
            portfolioInfoDao.setOldestUpdateDate(loadMoreDate);
            // The last update date is set only while it is still null, so later pages move only
            // the load-more and oldest dates.
            if (portfolioInfoDao.getLastUpdateDate() == null) {
                portfolioInfoDao.setLastUpdateDate(loadMoreDate);
            }
            boolean fullLoad = portfolioInfoDao.isFullyLoaded();
            // Fully loaded is sticky and, once set, stays set. It is set when loadMore is null; an
            // empty loadMore clears the dates without setting it.
            portfolioInfoDao.setFullyLoaded(fullLoad || (extendedPortfolioResponse.getLoadMore() == null));
        }
        // Recomputed on every call, including when updateDates is false.
        oldestDate = DateFormatUtils.formatYYY_MM_DD_DEF(accountDao.getOldestDateFromAccounts());
    }

    @Override
    public List<PortfolioAccount> readFromCache() {
        return accountDao.getPortfolioAccounts();
    }

    @Override
    public boolean removeCache() {
        // Short-circuits: if removing the accounts fails, the portfolio info is left in place and
        // false is returned.
        return accountDao.removeAllAccounts() && portfolioInfoDao.removePortfolioInfo();
    }

    @Override
    public boolean removeProductsPointsInfo() {
        return portfolioInfoDao.removeProductsPointsInfo();
    }

    @Override
    public boolean hasCache() {
        return accountDao.hasCache();
    }

    @Override
    public Observable<Boolean> updateCatalog() {
        // Errors become null here, so the map below yields false instead of failing the stream.
        return requestModel.getExtendedPortfolioCatalogs().onErrorReturn(error -> {
            Timber.e(error);
            return null;
        }).map(response -> {
            if ((response != null) && response.isOk()) {
                // Catalogs are replaced only for a non-null OK response.
                updatePortfolioCatalogs(response);
                return true;
            } else {
                return false;
            }
        });
    }

    @Override
    public void updatePortfolioCatalogs() {
        // Fire-and-forget: both the result and any error are ignored.
        updateCatalog().subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(result -> {
                       }, error -> {
                       });
    }

    private void updatePortfolioCatalogs(PortfolioCatalogResponse response) {
        List<PortfolioCurrency> currencies = PortfolioDataTransformer.transformCurrencyList(response.getCurrencies());
        List<PortfolioPeriod> periods = PortfolioDataTransformer.transformPeriodList(response.getPeriods());
        portfolioInfoDao.updateAllCurrencies(currencies);
        portfolioInfoDao.updateAllPeriods(periods);
        // Re-reads the currencies from the repository so the watcher matches what was stored.
        CurrencySymbolViewPolicyWatcher.get().update(portfolioInfoDao.getAllCurrencies());
    }

    private void updatePortfolioInternal(List<ExtendedPortfolioData> extendedPortfolioData) {
        List<PortfolioAccount> accounts = PortfolioDataTransformer.transformAccountItems(extendedPortfolioData);
        accountDao.savePortfolioAccounts(accounts);
    }

    @Override
    public void updateCatalogs(ExtendedPortfolioResponse response) {
        // Takes period and currency codes from a portfolio response, whereas
        // updatePortfolioCatalogs takes full lists from the catalog response.
        portfolioInfoDao.updateAllPeriodCodes(response.getPeriods());
        portfolioInfoDao.updateAllCurrencyCodes(response.getCurrencies());
        CurrencySymbolViewPolicyWatcher.get().update(portfolioInfoDao.getAllCurrencies());
    }

    @Override
    public void validateCache(List<ExtendedPortfolioData> extendedPortfolioData) {
        accountDao.removeWasteAccountsFromCache(extendedPortfolioData);
    }

    @Override
    public Observable<PartialDateLoader.Status> getCalculationsRequestStatusSubject() {
        return portfolioCalculationsLoader.getRequestStatusSubject();
    }

    @Override
    public Observable<PartialDateLoader.InvalidateEvent> getInvalidatePublishSubject() {
        return portfolioCalculationsLoader.getInvalidatePublishSubject();
    }

    @Override
    public boolean isLoading() {
        // Unlike isUpdateInProgress, a loader halted by a background error does not count as
        // loading.
        return Utils.isSubscribed(initialBackgroundRequestSubscription) ||
               (!portfolioCalculationsLoader.isLoadFinish() && !portfolioCalculationsLoader.isHasBackgroundError());
    }

    @Override
    public int getAccountDatesCount(String accountId) {
        return accountDao.getAccountDatesCount(accountId);
    }

    @Override
    public boolean hasCatalogs() {
        // True only when both named periods and currencies with symbols are stored.
        return portfolioInfoDao.getPeriodsWithNameCount() > 0 && portfolioInfoDao.getCurrenciesWithSymbolsCount() > 0;
    }

    @Override
    public void updateAssetStateValue(String assetId, boolean isEnabled) {
        portfolioInfoDao.updateAssetStateValue(assetId, isEnabled);
    }

    @Override
    public Map<String, Boolean> getAllAssetsState() {
        return portfolioInfoDao.getAllAssetsState();
    }
}
