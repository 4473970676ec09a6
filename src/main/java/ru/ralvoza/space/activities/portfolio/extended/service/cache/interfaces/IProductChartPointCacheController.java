/*
 * Declares the contract for caching the chart points of a single product: reading the cached
 * points, updating them from an ExtendedPortfolioProductHeadResponse, starting and stopping
 * background updates, and looking up one point by date, with progress and invalidation exposed as
 * Observables of PartialDateLoader types.
 */
package ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces;

import java.util.Date;
import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductPoint;
import ru.ralvoza.space.network.responses.ExtendedPortfolioProductHeadResponse;
import ru.ralvoza.space.utilities.rx.PartialDateLoader;

import rx.Observable;

public interface IProductChartPointCacheController {

    Observable<List<PortfolioProductPoint>> readFromCache();
    void updatePointsCache(ExtendedPortfolioProductHeadResponse portfolioProductHeadResponse);
    boolean needUpdate();
    Observable<ExtendedPortfolioProductHeadResponse> getProductHead();
    void startUpdateCache();
    Observable<PartialDateLoader.Status> getCalculationsRequestStatusSubject();
    void stopUpdateCache();
    boolean hasCachedData();
    boolean removeCache();
    Observable<PortfolioProductPoint> getChartPointByDate(Date datetime);
    String getCacheId();
    boolean isLoading();

    Observable<PartialDateLoader.InvalidateEvent> getInvalidatePublishSubject();
}
