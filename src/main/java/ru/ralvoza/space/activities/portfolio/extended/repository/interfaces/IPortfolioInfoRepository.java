/*
 * Contract for portfolio-wide reference data on top of the date bookkeeping of
 * ICacheByDateInfoRepository. It covers periods and currencies, each readable as a list or by code
 * and replaceable either as whole objects or as code lists. It also covers asset on/off states, a
 * set of cache ids for detail chart points, the selected account, and counts of currencies with
 * symbols and periods with names.
 */
package ru.ralvoza.space.activities.portfolio.extended.repository.interfaces;

import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;

public interface IPortfolioInfoRepository extends ICacheByDateInfoRepository {

    List<PortfolioPeriod> getAllPeriods();

    PortfolioPeriod getPeriodByCode(String code);

    List<PortfolioCurrency> getAllCurrencies();

    PortfolioCurrency getCurrencyByCode(String code);

    void updateAllPeriods(List<PortfolioPeriod> portfolioPeriods);

    void updateAllCurrencies(List<PortfolioCurrency> portfolioCurrencies);

    void updateAllPeriodCodes(List<String> periodCodes);

    void updateAllCurrencyCodes(List<String> currencyCodes);

    boolean removePortfolioInfo();

    void updateAssetStateValue(String asset, boolean state);

    Map<String, Boolean> getAllAssetsState();

    void addDetailsChartPointCacheId(String cacheId);

    Set<String> getDetailsChartPointCacheIdList();

    boolean saveSelectedAccount(String accountId);

    String loadSelectedAccount();

    boolean removeProductsPointsInfo();

    boolean hasExtendedPortfolio();

    int getCurrenciesWithSymbolsCount();

    int getPeriodsWithNameCount();
}
