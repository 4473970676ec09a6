/*
 * Contract for the account cache of a portfolio: the account list with save, clear and a hasCache
 * check; chart points per account and their count; calculation maps looked up by account and date;
 * the oldest date across accounts; and removal of cached accounts checked against a list of
 * ExtendedPortfolioData.
 */
package ru.ralvoza.space.activities.portfolio.extended.repository.interfaces;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAccount;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioChartPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSingleCurrencyCalculation;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSumCalculation;
import ru.ralvoza.space.network.responses.ExtendedPortfolioData;

public interface IPortfolioAccountRepository {

    List<PortfolioAccount> getPortfolioAccounts();

    boolean hasCache();

    boolean removeAllAccounts();

    void savePortfolioAccounts(List<PortfolioAccount> accounts);

    List<PortfolioChartPoint> getPortfolioAvailableDatesForAccount(String accountId);

    int getAccountDatesCount(String accountId);

    /**
     * Both calculation lookups take the same account and date pair and return maps keyed by
     * String.
     */
    Map<String, PortfolioSumCalculation> getCurrencySumCalculationsByDateAccount(String accountId,
                                                                                 Date date);

    Map<String, PortfolioSingleCurrencyCalculation> getSingleCurrencyCalculationsByDateAccount(String accountId,
                                                                                               Date date);

    Date getOldestDateFromAccounts();

    void removeWasteAccountsFromCache(List<ExtendedPortfolioData> portfolioDataList);
}
