/*
 * Declares the data operations behind the extended portfolio screen: loading accounts and saving
 * or reading the selected one, per-date product snapshots, currency totals, chart series, period
 * and currency lists, and asset-category flags. Nearly all of these return RxJava Observables.
 * Product refresh works apart from those streams: updateProductsByDate and cancelProductsUpdate
 * start and stop it, callbacks for ProductsLoadResult are registered and unregistered in pairs,
 * and loading status and invalidation events are exposed as two more observable streams.
 */
package ru.ralvoza.space.activities.portfolio.extended.main;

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
import ru.ralvoza.space.network.callback.EntityCallback;
import ru.ralvoza.space.utilities.rx.PartialDateLoader;

import rx.Observable;

public interface IExtendedPortfolioModel {

    Observable<List<PortfolioAccount>> loadPortfolioAccounts();

    Observable<Boolean> saveSelectedAccount(PortfolioAccount portfolioAccount);

    Observable<String> loadSelectedAccount();

    /**
     * Returns the chart points that mark the dates for which the given account has portfolio data.
     */
    Observable<List<PortfolioChartPoint>> getPortfolioAvailableDatesForAccount(PortfolioAccount portfolioAccount);

    /**
     * Both map levels are keyed by plain strings, and the interface does not type them, so callers
     * and the implementation must agree on what each key holds.
     */
    Observable<Map<String, Map<String, List<PortfolioProductInfo>>>> getCachedPortfolioProductsByDate(PortfolioAccount portfolioAccount, Date dateForPortfolio);

    void updateProductsByDate(PortfolioAccount portfolioAccount, Date date);

    void cancelProductsUpdate();

    /**
     * Answers at once, unlike the Observable methods, so it reports only the state at the moment
     * of the call.
     */
    boolean isCalculationsLoading(PortfolioAccount portfolioAccount);

    void addUpdateProductsCallback(EntityCallback<ProductsLoadResult> callback);

    void removeUpdateProductsCallback(EntityCallback<ProductsLoadResult> callback);

    /**
     * The status stream and the invalidation stream are plain Observables; subscribers receive
     * what is emitted after they subscribe.
     */
    Observable<PartialDateLoader.Status> getCalculationsRequestStatusSubject();

    Observable<PartialDateLoader.InvalidateEvent> getInvalidatePublishSubject();

    /**
     * Each map is keyed by a string per entry, for the given account and date.
     */
    Observable<Map<String, PortfolioSumCalculation>> getCurrencySumCalculations(PortfolioAccount account, Date date);

    Observable<Map<String, PortfolioSingleCurrencyCalculation>> getCurrencyCalculationsForDate(PortfolioAccount account, Date date);

    /**
     * dayCount is the selected period's day count; 0 gives the whole series.
     */
    Observable<List<PortfolioSimpleChartPoint>> getChartPointsForCurrency(PortfolioAccount account, String currency, int dayCount);

    void clearCacheChart();

    Observable<List<PortfolioPeriod>> getPortfolioPeriodList();

    Observable<List<PortfolioCurrency>> getPortfolioCurrencyList();

    Observable<List<PortfolioCurrency>> getPortfolioAllCurrencyList();

    /**
     * Both the write and the read of category flags are keyed by the category string, and the read
     * returns every flag in one map.
     */
    void updateAssetStateValue(String category, boolean isEnabled);

    Observable<Map<String, Boolean>> getAllAssetStateValues();

    /**
     * Synchronous lookup that turns a currency code into a display symbol; binders use the result
     * when they bind rows.
     */
    String getCurrencySymbol(String currencyCode);

    void invalidateChartPointsCache();
}
