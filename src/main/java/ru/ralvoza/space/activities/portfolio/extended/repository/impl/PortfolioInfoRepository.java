/*
 * Extends the date-and-flag cache with stored currencies, periods, per-asset visibility flags, a
 * set of detail chart-point cache ids and a selected-account string, each kept in its own prefixed
 * key-value storage. Currencies and periods are filled from two directions. The code-list updates
 * set order and active flags and create placeholders for new codes. The full-object updates supply
 * symbols, or names and day counts, without changing order. Readers return lists sorted by order,
 * and counts include only the entries that have received their display text.
 */
package ru.ralvoza.space.activities.portfolio.extended.repository.impl;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;
import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.IPortfolioInfoRepository;
import ru.ralvoza.space.cache.SimpleKeyStorageStorage;
import ru.ralvoza.space.utilities.CollectionUtils;

public class PortfolioInfoRepository extends CacheByDateInfoRepository implements IPortfolioInfoRepository {

    private static final String CURRENCY_STORAGE = "currencyStorage";
    private static final String PERIODS_STORAGE = "periodsStorage";
    private static final String DETAILS_CACHE_STORAGE = "detailsCacheStorage";
    private static final String STRING_STORAGE = "stringStorage";
    private static final String ASSETS_STATE_STORAGE = "assetsStateStorage";

    private static final String DETAILS_CACHE_LIST_KEY = "detailsCacheListKey";
    private static final String SELECTED_ACCOUNT_KEY = "selectedAccountKey";

    private SimpleKeyStorageStorage<PortfolioCurrency> currencyStorage;
    private SimpleKeyStorageStorage<PortfolioPeriod> periodsStorage;
    private SimpleKeyStorageStorage<Set<String>> detailsCacheStorage;
    protected SimpleKeyStorageStorage<String> stringStorage;
    private SimpleKeyStorageStorage<Boolean> assetsStateStorage;

    public PortfolioInfoRepository(String prefix) {
        super(prefix);
        currencyStorage = new SimpleKeyStorageStorage<>(prefix, CURRENCY_STORAGE);
        periodsStorage = new SimpleKeyStorageStorage<>(prefix, PERIODS_STORAGE);
        detailsCacheStorage = new SimpleKeyStorageStorage<>(prefix, DETAILS_CACHE_STORAGE);
        stringStorage = new SimpleKeyStorageStorage<>(prefix, STRING_STORAGE);
        assetsStateStorage = new SimpleKeyStorageStorage<>(prefix, ASSETS_STATE_STORAGE);
    }

    @Override
    public void updateAllCurrencies(List<PortfolioCurrency> newCurrencies) {
        if (newCurrencies == null) {
            return;
        }
        // Existing records keep their order and active flag and only take the new symbol; unknown
        // codes are stored exactly as received.
        Map<String, PortfolioCurrency> storeCurrencies = currencyStorage.getAllMap();
        for (PortfolioCurrency newCurrency : newCurrencies) {
            PortfolioCurrency storeCurrency = storeCurrencies.get(newCurrency.getCurrencyCode());
            if (storeCurrency != null) {
                storeCurrency.setCurrencySymbol(newCurrency.getCurrencySymbol());
                currencyStorage.saveByKey(storeCurrency.getCurrencyCode(), storeCurrency);
            } else {
                currencyStorage.saveByKey(newCurrency.getCurrencyCode(), newCurrency);
            }
        }
    }

    /**
     * Обновляет все сохранённые периоды
     *
     * @param periods - список периодов, который надо обновить в хранилище
     */
    @Override
    public void updateAllPeriods(List<PortfolioPeriod> periods) {
        if (periods == null) {
            return;
        }
        // Same merge as for currencies: a stored period keeps its order and active flag and takes
        // the new name and day count.
        Map<String, PortfolioPeriod> storePeriod = periodsStorage.getAllMap();
        for (PortfolioPeriod period : periods) {
            PortfolioPeriod storedPeriod = storePeriod.get(period.getPeriodCode());
            if (storedPeriod != null) {
                storedPeriod.setPeriodName(period.getPeriodName());
                storedPeriod.setDayCount(period.getDayCount());
                periodsStorage.saveByKey(storedPeriod.getPeriodCode(), storedPeriod);
            } else {
                periodsStorage.saveByKey(period.getPeriodCode(), period);
            }
        }
    }

    /**
     * Обновляет значение отображаемости актива.
     *
     * @param assetCode код актива
     * @param isVisible признак отображаемости
     */
    @Override
    public void updateAssetStateValue(String assetCode, boolean isVisible) {
        // A null code is ignored instead of being stored as a key.
        if (assetCode == null) {
            return;
        }
        assetsStateStorage.saveByKey(assetCode, isVisible);
    }

    @Override
    public void updateAllCurrencyCodes(List<String> currencies) {
        if (currencies == null) {
            return;
        }
        // The list position becomes the order value, so a duplicate code ends up with the order of
        // its last position.
        for (int i = 0; i < currencies.size(); i++) {
            String currencyCode = currencies.get(i);
            PortfolioCurrency currency;
            if (currencyStorage.containsKey(currencyCode)) {
                currency = currencyStorage.getByKey(currencyCode);
                currency.setOrder(i);
            } else {
                // A code seen for the first time gets a placeholder with a null symbol.
                // getCurrenciesWithSymbolsCount leaves it out until updateAllCurrencies supplies a
                // symbol.
                currency = new PortfolioCurrency();
                currency.setOrder(i);
                currency.setCurrencyCode(currencyCode);
                currency.setCurrencySymbol(null);
            }
            currencyStorage.saveByKey(currencyCode, currency);
        }
        // Example: stored USD, EUR and GBP with the list [EUR, RUB] give EUR order 0 and RUB order
        // 1, both active. USD and GBP become inactive but keep their old order.
        setActiveCurrency(currencies);
    }

    private void setActiveCurrency(List<String> activeCodes) {
        Map<String, PortfolioCurrency> allCurrencies = currencyStorage.getAllMap();
        // Rewrites every stored currency, so codes dropped from the list are deactivated rather
        // than deleted.
        for (Map.Entry<String, PortfolioCurrency> item : allCurrencies.entrySet()) {
            PortfolioCurrency currency = item.getValue();
            currency.setActive(activeCodes.contains(item.getKey()));
            currencyStorage.saveByKey(item.getKey(), item.getValue());
        }
    }

    @Override
    public void updateAllPeriodCodes(List<String> periods) {
        // Requires a non-null list. Positions become order values, and new codes get placeholders
        // with a null name.
        for (int i = 0; i < periods.size(); i++) {
            String periodCode = periods.get(i);
            PortfolioPeriod period;
            if (periodsStorage.containsKey(periodCode)) {
                period = periodsStorage.getByKey(periodCode);
                period.setOrder(i);
            } else {
                period = new PortfolioPeriod();
                period.setOrder(i);
                period.setPeriodName(null);
                period.setPeriodCode(periodCode);
            }
            periodsStorage.saveByKey(periodCode, period);
        }
        // Every stored period outside the list becomes inactive but stays stored.
        setActivePeriods(periods);
    }

    private void setActivePeriods(List<String> activeCodes) {
        Map<String, PortfolioPeriod> allPeriods = periodsStorage.getAllMap();
        for (Map.Entry<String, PortfolioPeriod> item : allPeriods.entrySet()) {
            PortfolioPeriod period = item.getValue();
            period.setActive(activeCodes.contains(item.getKey()));
            periodsStorage.saveByKey(item.getKey(), item.getValue());
        }
    }

    @Override
    public List<PortfolioCurrency> getAllCurrencies() {
        List<PortfolioCurrency> currencies = currencyStorage.getAll();
        // Sorts ascending by order; Collections.sort is stable, so entries with equal orders keep
        // the storage's sequence.
        Collections.sort(currencies, (o1, o2) -> Integer.compare(o1.getOrder(), o2.getOrder()));
        return currencies;
    }

    @Override
    public List<PortfolioPeriod> getAllPeriods() {
        List<PortfolioPeriod> periods = periodsStorage.getAll();
        // Uses the same ordering rule as getAllCurrencies.
        Collections.sort(periods, (o1, o2) -> Integer.compare(o1.getOrder(), o2.getOrder()));
        return periods;
    }

    @Override
    public Map<String, Boolean> getAllAssetsState() {
        return assetsStateStorage.getAllMap();
    }

    @Override
    public int getPeriodsWithNameCount() {
        List<PortfolioPeriod> periods = periodsStorage.getAll();
        // Counts only periods with a non-empty name, so placeholders from updateAllPeriodCodes are
        // excluded.
        CollectionUtils.removeItemBy(periods, item -> {
            return TextUtils.isEmpty(item.getPeriodName());
        }, false);
        return periods.size();
    }

    @Override
    public int getCurrenciesWithSymbolsCount() {
        List<PortfolioCurrency> currencies = currencyStorage.getAll();
        // Null entries and placeholders without a symbol are removed before counting.
        CollectionUtils.removeItemBy(currencies, item -> item == null || TextUtils.isEmpty(item.getCurrencySymbol()), false);
        return currencies.size();
    }

    @Override
    public PortfolioCurrency getCurrencyByCode(String currencyCode) {
        return currencyStorage.getByKey(currencyCode);
    }

    @Override
    public PortfolioPeriod getPeriodByCode(String portfolioPeriod) {
        return periodsStorage.getByKey(portfolioPeriod);
    }

    @Override
    public void addDetailsChartPointCacheId(String cacheId) {
        // Read-modify-write of a single set stored under one key; adding an id that is already
        // present leaves the set unchanged.
        Set<String> chartPointsId = detailsCacheStorage.getByKey(DETAILS_CACHE_LIST_KEY);
        if (chartPointsId == null) {
            chartPointsId = new HashSet<>();
        }
        chartPointsId.add(cacheId);
        detailsCacheStorage.saveByKey(DETAILS_CACHE_LIST_KEY, chartPointsId);
    }

    @Override
    public String loadSelectedAccount() {
        return stringStorage.getByKey(SELECTED_ACCOUNT_KEY);
    }

    @Override
    public boolean saveSelectedAccount(String cpId) {
        // Returns false only if the storage throws while saving.
        try {
            stringStorage.saveByKey(SELECTED_ACCOUNT_KEY, cpId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Set<String> getDetailsChartPointCacheIdList() {
        Set<String> cacheIds = detailsCacheStorage.getByKey(DETAILS_CACHE_LIST_KEY);
        // Collections.emptySet is immutable, so callers must not add to the result when nothing
        // has been stored.
        return cacheIds == null ? Collections.emptySet() : cacheIds;
    }

    @Override
    public boolean removePortfolioInfo() {
        // Clears this class's storages first, then returns the inherited removeAll result. That
        // call covers the date and flag storages and logs its own failures.
        try {
            currencyStorage.removeAll();
            periodsStorage.removeAll();
            assetsStateStorage.removeAll();
            detailsCacheStorage.removeAll();
            stringStorage.removeAll();
            return super.removeAll();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean removeProductsPointsInfo() {
        try {
            // Clears only the detail cache-id set; currencies, periods, flags and dates stay.
            detailsCacheStorage.removeAll();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean hasExtendedPortfolio() {
        // Any stored date or flag counts, so setFullyLoaded(false) alone makes this true, while
        // setLastUpdateDate(null) stores nothing.
        return !dateStorage.isEmpty() || !booleanStorage.isEmpty();
    }
}
