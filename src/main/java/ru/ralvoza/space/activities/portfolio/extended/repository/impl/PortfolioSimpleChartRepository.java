/*
 * Caches simple chart point lists for a portfolio, one whole list per account and currency pair.
 * Every method derives the same storage key from those two values, so a save replaces the earlier
 * list for that pair, and the has and get methods read it back. removeAll clears every pair at
 * once and reports any exception as false.
 */
package ru.ralvoza.space.activities.portfolio.extended.repository.impl;

import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSimpleChartPoint;
import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.IPortfolioSimpleChartRepository;
import ru.ralvoza.space.cache.ISimpleKeyStringStorage;
import ru.ralvoza.space.cache.SimpleKeyStorageStorage;
import ru.ralvoza.space.utilities.Utils;

public class PortfolioSimpleChartRepository implements IPortfolioSimpleChartRepository {

    private final static String PORTFOLIO_CHART_STORAGE = "portfolioChartStorage";

    private ISimpleKeyStringStorage<List<PortfolioSimpleChartPoint>> simpleChartStorage;

    public PortfolioSimpleChartRepository(String portfolioId) {
        simpleChartStorage = new SimpleKeyStorageStorage<>(portfolioId, PORTFOLIO_CHART_STORAGE);
    }

    @Override
    public boolean removeAll() {
        try {
            simpleChartStorage.removeAll();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean hasCachedDate(String accountId, String currency) {
        String simpleChartPointKey = paramsToKey(accountId, currency);
        return simpleChartStorage.containsKey(simpleChartPointKey);
    }

    @Override
    public List<PortfolioSimpleChartPoint> getSimpleChartPoints(String accountId, String currency) {
        String simpleChartPointKey = paramsToKey(accountId, currency);
        return simpleChartStorage.getByKey(simpleChartPointKey);
    }

    @Override
    public void saveSimpleChartPoints(String accountId, String currency, List<PortfolioSimpleChartPoint> chartPoints) {
        String simpleChartPointKey = paramsToKey(accountId, currency);
        simpleChartStorage.saveByKey(simpleChartPointKey, chartPoints);
    }

    private String paramsToKey(String accountId, String currency) {
        // The key is Utils.stringMd5 of accountId followed directly by currency; for example, "42"
        // and "USD" hash the string "42USD".
        return Utils.stringMd5(accountId + currency);
    }
}
