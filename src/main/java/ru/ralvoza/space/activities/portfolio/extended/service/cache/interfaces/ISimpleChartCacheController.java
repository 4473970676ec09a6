package ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces;

import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSimpleChartPoint;

import rx.Observable;

public interface ISimpleChartCacheController {
    void clearLocalCache();

    boolean removeCache();

    /**
     * dayCount is a number of days back from the last point; 0 returns the full series.
     */
    Observable<List<PortfolioSimpleChartPoint>> getChartsForCurrency(String accountId, String currency, int dayCount);
}
