package ru.ralvoza.space.activities.portfolio.extended.repository.interfaces;

import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSimpleChartPoint;

public interface IPortfolioSimpleChartRepository {

    boolean removeAll();

    /**
     * The first argument goes into the cache key together with the currency code.
     */
    boolean hasCachedDate(String portfolioDate, String currencyCode);

    List<PortfolioSimpleChartPoint> getSimpleChartPoints(String portfolioDate, String currencyCode);

    void saveSimpleChartPoints(String portfolioDate, String currencyCode, List<PortfolioSimpleChartPoint> chartPoints);
}
