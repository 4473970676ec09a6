/*
 * Contract for a cache of simple chart point lists keyed by account and currency code, with save,
 * read, an existence check, and a removeAll that reports success as a boolean.
 */
package ru.ralvoza.space.activities.portfolio.extended.repository.interfaces;

import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSimpleChartPoint;

public interface IPortfolioSimpleChartRepository {

    boolean removeAll();

    boolean hasCachedDate(String accountId, String currencyCode);

    List<PortfolioSimpleChartPoint> getSimpleChartPoints(String accountId, String currencyCode);

    void saveSimpleChartPoints(String accountId, String currencyCode, List<PortfolioSimpleChartPoint> chartPoints);
}
