/*
 * Caches portfolio accounts and their per-date calculations in six key-value storages that share
 * one prefix. Accounts are keyed by cpId. Every dated record is keyed by a composite string built
 * from the date and the cpId. dateCalculationStorage maps each cpId to the set of its composite
 * keys and acts as the index that ties the stores together. An account counts as cached only while
 * it has an index entry, and getPortfolioAccounts and hasCache both rely on this.
 */
package ru.ralvoza.space.activities.portfolio.extended.repository.impl;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAccount;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioChartPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioDateCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSingleCurrencyCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSumCalculation;
import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.IPortfolioAccountRepository;
import ru.ralvoza.space.cache.ISimpleKeyStringStorage;
import ru.ralvoza.space.cache.SimpleKeyStorageStorage;
import ru.ralvoza.space.network.responses.ExtendedPortfolioData;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.DateUtils;

public class PortfolioAccountRepository implements IPortfolioAccountRepository {

    private static final String PORTFOLIO_ACCOUNT_STORAGE = "portfolioAccountStorage";
    private static final String DATE_CALCULATION_STORAGE = "dateCalculationStorage";
    private static final String DATE_ACCOUNT_STORAGE = "accountDateCalculationStorage";
    private static final String ACCOUNT_DATE_SINGLE_CURRENCY_STORAGE = "accountDateSingleCurrencyStorage";
    private static final String ACCOUNT_DATE_SUM_CALCULATION_STORAGE = "accountDateSumCalculationStorage";
    private static final String ACCOUNT_DATE_POINT_STORAGE = "accountDatePointStorage";

    private ISimpleKeyStringStorage<PortfolioAccount> portfolioAccountStorage;
    /**
     * Maps a cpId to composite keys, not to dates; readers use these keys directly for lookups in
     * the other dated storages.
     */
    private ISimpleKeyStringStorage<Set<String>> dateCalculationStorage;
    private ISimpleKeyStringStorage<PortfolioDateCalculation> accountDateCalculationStorage;
    private ISimpleKeyStringStorage<Map<String, PortfolioSingleCurrencyCalculation>> accountDateSingleCurrencyStorage;
    private ISimpleKeyStringStorage<Map<String, PortfolioSumCalculation>> accountDateSumCalculationStorage;
    private ISimpleKeyStringStorage<PortfolioChartPoint> accountDatePointStorage;

    public PortfolioAccountRepository(String prefix) {
        portfolioAccountStorage = new SimpleKeyStorageStorage<>(prefix, PORTFOLIO_ACCOUNT_STORAGE);
        dateCalculationStorage = new SimpleKeyStorageStorage<>(prefix, DATE_CALCULATION_STORAGE);
        accountDateCalculationStorage = new SimpleKeyStorageStorage<>(prefix, DATE_ACCOUNT_STORAGE);
        accountDateSingleCurrencyStorage = new SimpleKeyStorageStorage<>(prefix, ACCOUNT_DATE_SINGLE_CURRENCY_STORAGE);
        accountDateSumCalculationStorage = new SimpleKeyStorageStorage<>(prefix, ACCOUNT_DATE_SUM_CALCULATION_STORAGE);
        accountDatePointStorage = new SimpleKeyStorageStorage<>(prefix, ACCOUNT_DATE_POINT_STORAGE);
    }

    @Override
    public boolean removeAllAccounts() {
        // Clears every storage in turn; if one throws, the storages already cleared stay empty and
        // false is returned.
        try {
            portfolioAccountStorage.removeAll();
            dateCalculationStorage.removeAll();
            accountDateCalculationStorage.removeAll();
            accountDateSingleCurrencyStorage.removeAll();
            accountDateSumCalculationStorage.removeAll();
            accountDatePointStorage.removeAll();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public List<PortfolioAccount> getPortfolioAccounts() {
        List<PortfolioAccount> accounts = portfolioAccountStorage.getAll();
        // Accounts whose index set is missing or empty are filtered out. An account whose
        // calculations were evicted therefore stays in portfolioAccountStorage but is no longer
        // listed.
        CollectionUtils.removeItemBy(accounts, value -> {
            Set<String> dates = dateCalculationStorage.getByKey(value.getCpId());
            return dates == null || dates.isEmpty();
        }, false);
        return accounts;
    }

    @Override
    public Map<String, PortfolioSumCalculation> getCurrencySumCalculationsByDateAccount(String cpId, Date date) {
        String dateAccountKey = getDateAccountKey(date, cpId);
        return accountDateSumCalculationStorage.getByKey(dateAccountKey);
    }

    @Override
    public Map<String, PortfolioSingleCurrencyCalculation> getSingleCurrencyCalculationsByDateAccount(String cpId, Date date) {
        String dateAccountKey = getDateAccountKey(date, cpId);
        return accountDateSingleCurrencyStorage.getByKey(dateAccountKey);
    }

    @Override
    public void savePortfolioAccounts(List<PortfolioAccount> accounts) {
        // Each account overwrites any earlier record with the same cpId before its dated
        // calculations are merged in.
        for (PortfolioAccount account : accounts) {
            portfolioAccountStorage.saveByKey(account.getCpId(), account);
            saveCalculationsForAccount(account.getCpId(), account.getDateCalculations(), account.getChartPoints());
        }
    }

    @Override
    public void removeWasteAccountsFromCache(List<ExtendedPortfolioData> data) {
        Set<String> cpIds = new HashSet<>();
        // First pass: record every cpId in the response and evict the ones that arrived with no
        // calculations.
        for (ExtendedPortfolioData item : data) {
            cpIds.add(item.getCpId());
            if (item.getCalculations() == null || item.getCalculations().isEmpty()) {
                removeCacheForAccountCpId(item.getCpId());
            }
        }
        // Second pass: evict every cached cpId that is absent from the response. Example: the
        // cache holds A and B, and the response has A with calculations and C without. C is
        // evicted, which does nothing if it was never cached, and B is evicted, leaving only A.
        for (Map.Entry<String, Set<String>> entry : dateCalculationStorage.getAllMap().entrySet()) {
            String cpId = entry.getKey();
            if (!cpIds.contains(cpId)) {
                removeCacheForAccountCpId(cpId);
            }
        }
    }

    @Override
    public List<PortfolioChartPoint> getPortfolioAvailableDatesForAccount(String cpId) {
        // This works because the index stores composite keys, and those are exactly the keys of
        // accountDatePointStorage; no sorting is applied here.
        return CollectionUtils.transform(dateCalculationStorage.getByKey(cpId), accountDatePointStorage::getByKey);
    }

    @Override
    public int getAccountDatesCount(String cpId) {
        // Expects the cpId to have an index set; the result counts composite keys, one per cached
        // date.
        return dateCalculationStorage.getByKey(cpId).size();
    }

    private void saveCalculationsForAccount(String cpId, Map<Date, PortfolioDateCalculation> data, Map<Date, PortfolioChartPoint> points) {
        // Merges into the existing index instead of replacing it, so dates saved earlier stay
        // cached. Example: an index of {d1_A} plus data for d1 and d2 gives {d1_A, d2_A}, and d1's
        // records are overwritten.
        Set<String> dates = dateCalculationStorage.getByKey(cpId);
        if (dates == null) {
            dates = new HashSet<>();
        }
        for (Date date : data.keySet()) {
            String key = getDateAccountKey(date, cpId);
            dates.add(key);
            PortfolioDateCalculation dateCalculation = data.get(date);
            accountDateCalculationStorage.saveByKey(key, dateCalculation);
            // The single-currency map and the sum map are also stored apart from the whole
            // calculation, so per-date reads can fetch just one of them.
            accountDateSingleCurrencyStorage.saveByKey(key, dateCalculation.getSingleCurrencyCalculations());
            accountDateSumCalculationStorage.saveByKey(key, dateCalculation.getPortfolioSumCalculations());
            accountDatePointStorage.saveByKey(key, points.get(date));
        }
        dateCalculationStorage.saveByKey(cpId, dates);
    }

    private void removeCacheForAccountCpId(String cpId) {
        // Without an index entry the dated records cannot be located, so nothing is removed; the
        // account record itself is never removed here.
        if (dateCalculationStorage.containsKey(cpId)) {
            for (String key : dateCalculationStorage.getByKey(cpId)) {
                accountDateSumCalculationStorage.remove(key);
                accountDateSingleCurrencyStorage.remove(key);
                accountDateCalculationStorage.remove(key);
                accountDatePointStorage.remove(key);
            }
            // Dropping the index entry is what makes getPortfolioAccounts and hasCache stop seeing
            // the account.
            dateCalculationStorage.remove(cpId);
        }
    }

    @Override
    public Date getOldestDateFromAccounts() {
        // Seeds the running minimum with the first account's open date, then scans all accounts,
        // the first included. An empty store returns null. Example: accounts opened on days D3, D1
        // and D2 give D1.
        List<PortfolioAccount> accounts = portfolioAccountStorage.getAll();
        Date olderDate = null;
        if (accounts.size() > 0) {
            if (accounts.get(0).getOpenDate() != null) {
                olderDate = accounts.get(0).getOpenDate();
            }
            for (PortfolioAccount a : accounts) {
                if (a.getOpenDate() != null && DateUtils.isBeforeDayWithNull(a.getOpenDate(), olderDate)) {
                    olderDate = a.getOpenDate();
                }
            }
        }
        return olderDate;
    }

    @Override
    public boolean hasCache() {
        // True while at least one cpId has an index entry, even if that entry's set is empty.
        return !dateCalculationStorage.isEmpty();
    }

    private static String getDateAccountKey(Date date, String cpId) {
        // Builds the composite key: the formatted date, an underscore, then the cpId, so the same
        // date for different accounts gets different keys.
        return String.format("%s_%s", DateFormatUtils.formatYYY_MM_DD_DEF(date), cpId);
    }
}
