/*
 * Wraps the current extended portfolio service for the main portfolio screen and holds no state of
 * its own. Every method fetches the service from PortfolioServiceManager at call time, so a
 * different current service is used from the next call on. Methods that return an Observable
 * subscribe on a background scheduler and deliver on the Android main thread, so subscribers may
 * update views directly. Void methods call the service synchronously on the caller's thread.
 */
package ru.ralvoza.space.activities.portfolio.extended.main;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.common.PortfolioServiceManager;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAccount;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioChartPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSimpleChartPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSingleCurrencyCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSumCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductsLoadResult;
import ru.ralvoza.space.network.callback.EntityCallback;
import ru.ralvoza.space.utilities.rx.PartialDateLoader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExtendedPortfolioModel implements IExtendedPortfolioModel {
    /**
     * Accounts come from the service's cache read, not from a fresh request.
     */
    @Override
    public Observable<List<PortfolioAccount>> loadPortfolioAccounts() {
        // subscribeOn moves the cache work off the main thread; observeOn brings results back to
        // it for the UI.
        return PortfolioServiceManager.getCurrentExtendedService()
                .readFromCache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> loadSelectedAccount() {
        return PortfolioServiceManager.getCurrentExtendedService()
                .loadSelectedAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The account must not be null: its id is read before the Observable is even built, so a null
     * throws at once rather than through onError.
     */
    @Override
    public Observable<Boolean> saveSelectedAccount(PortfolioAccount account) {
        return PortfolioServiceManager.getCurrentExtendedService()
                .saveSelectedAccount(account.getCpId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<PortfolioChartPoint>> getPortfolioAvailableDatesForAccount(PortfolioAccount account) {
        return PortfolioServiceManager.getCurrentExtendedService()
                .getPortfolioAvailableDatesForAccount(account.getCpId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Results are keyed by currency code, one calculation per currency for the given date.
     */
    @Override
    public Observable<Map<String, PortfolioSingleCurrencyCalculation>> getCurrencyCalculationsForDate(PortfolioAccount account, Date calcDate) {
        return PortfolioServiceManager.getCurrentExtendedService()
                .getCurrencyCalculationsForDate(account.getCpId(), calcDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Map<String, PortfolioSumCalculation>> getCurrencySumCalculations(PortfolioAccount account, Date calcDate) {
        return PortfolioServiceManager.getCurrentExtendedService()
                .getCurrencySumCalculations(account.getCpId(), calcDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * getPortfolioCurrencyList and getPortfolioAllCurrencyList call separate service methods; the
     * second asks for the full list.
     */
    @Override
    public Observable<List<PortfolioCurrency>> getPortfolioCurrencyList() {
        return PortfolioServiceManager.getCurrentExtendedService()
                .getPortfolioCurrencyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<PortfolioCurrency>> getPortfolioAllCurrencyList() {
        return PortfolioServiceManager.getCurrentExtendedService()
                .getPortfolioAllCurrencyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<PortfolioPeriod>> getPortfolioPeriodList() {
        return PortfolioServiceManager.getCurrentExtendedService()
                .getPortfolioPeriodList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the other account methods, a null account is allowed here and is passed on as a null
     * id.
     */
    @Override
    public Observable<Map<String, Map<String, List<PortfolioProductInfo>>>> getCachedPortfolioProductsByDate(PortfolioAccount account, Date calcDate) {
        return PortfolioServiceManager.getCurrentExtendedService()
                .getGroupedProductsFromCacheByDate(account != null ? account.getCpId() : null, calcDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Streams of request status and invalidate events; subscribers receive each event on the main
     * thread.
     */
    @Override
    public Observable<PartialDateLoader.Status> getCalculationsRequestStatusSubject() {
        return PortfolioServiceManager.getCurrentExtendedService()
                .getCalculationsRequestStatusSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PartialDateLoader.InvalidateEvent> getInvalidatePublishSubject() {
        return PortfolioServiceManager.getCurrentExtendedService()
                .getInvalidatePublishSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Account id, currency code and dayCount are passed to the service unchanged.
     */
    @Override
    public Observable<List<PortfolioSimpleChartPoint>> getChartPointsForCurrency(PortfolioAccount account,
                                                                                 String currency,
                                                                                 int dayCount) {
        return PortfolioServiceManager.getCurrentExtendedService()
                .getChartPointsForCurrency(account.getCpId(),
                        currency,
                        dayCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns nothing; ProductsLoadResult values are delivered through the callbacks registered
     * with addUpdateProductsCallback.
     */
    @Override
    public void updateProductsByDate(PortfolioAccount account, Date calcDate) {
        PortfolioServiceManager.getCurrentExtendedService().updateProductsByDate(account.getCpId(), calcDate);
    }

    @Override
    public void addUpdateProductsCallback(EntityCallback<ProductsLoadResult> updateCallback) {
        PortfolioServiceManager.getCurrentExtendedService().addUpdateProductsCallback(updateCallback);
    }

    /**
     * Pass the same callback instance that was added, so the service can remove it.
     */
    @Override
    public void removeUpdateProductsCallback(EntityCallback<ProductsLoadResult> updateCallback) {
        PortfolioServiceManager.getCurrentExtendedService().removeUpdateProductsCallback(updateCallback);
    }

    @Override
    public void clearCacheChart() {
        PortfolioServiceManager.getCurrentExtendedService().removeChartCache();
    }

    @Override
    public void cancelProductsUpdate() {
        PortfolioServiceManager.getCurrentExtendedService().cancelProductsUpdate();
    }

    @Override
    public void invalidateChartPointsCache() {
        PortfolioServiceManager.getCurrentExtendedService().invalidateChartPointsCache();
    }

    /**
     * With no account, the result is the service's loading flag alone. With an account, loading
     * counts only while no chart is available for that account. For example, loading true with a
     * chart available gives false.
     */
    @Override
    public boolean isCalculationsLoading(PortfolioAccount currentAccount) {
        if(currentAccount == null){
            return PortfolioServiceManager.getCurrentExtendedService().isCalculationsLoading();
        }else {
            // The chart check runs only when loading is true, because && stops at a false left
            // side.
            return PortfolioServiceManager.getCurrentExtendedService().isCalculationsLoading()
                    && !PortfolioServiceManager.getCurrentExtendedService().chartAvailableForAccount(currentAccount.getCpId());
        }
    }

    @Override
    public String getCurrencySymbol(String code) {
        return PortfolioServiceManager.getCurrentExtendedService().getCurrencySymbol(code);
    }

    @Override
    public void updateAssetStateValue(String assetId, boolean isEnabled) {
        PortfolioServiceManager.getCurrentExtendedService().updateAssetStateValue(assetId, isEnabled);
    }

    /**
     * Any error is replaced by an empty map, so subscribers get no onError and see every asset as
     * having no stored state. This one subscribes on a new thread instead of the io scheduler.
     */
    @Override
    public Observable<Map<String, Boolean>> getAllAssetStateValues() {
        return PortfolioServiceManager.getCurrentExtendedService()
                .getAllAssetsStates()
                .onErrorReturn(e -> new HashMap<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
