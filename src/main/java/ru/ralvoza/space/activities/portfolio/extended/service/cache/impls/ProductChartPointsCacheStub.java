/*
 * Implements IProductChartPointCacheController with no storage or network. It reports a finished
 * load with no data, emits COMPLETE and STOP once each, ignores start, stop and cache writes, and
 * answers reads with an empty list or null.
 */
package ru.ralvoza.space.activities.portfolio.extended.service.cache.impls;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductPoint;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces.IProductChartPointCacheController;
import ru.ralvoza.space.network.responses.ExtendedPortfolioProductHeadResponse;
import ru.ralvoza.space.utilities.rx.PartialDateLoader;

import rx.Observable;

public class ProductChartPointsCacheStub implements IProductChartPointCacheController {

    @Override
    public Observable<PartialDateLoader.Status> getCalculationsRequestStatusSubject() {
        // Emits COMPLETE once and completes, so subscribers see the load as already done.
        return Observable.just(PartialDateLoader.Status.COMPLETE);
    }

    @Override
    public Observable<PartialDateLoader.InvalidateEvent> getInvalidatePublishSubject() {
        return Observable.just(PartialDateLoader.InvalidateEvent.STOP);
    }

    @Override
    public void startUpdateCache() {
    }

    @Override
    public void stopUpdateCache() {
    }

    @Override
    public boolean hasCachedData() {
        return false;
    }

    @Override
    public Observable<List<PortfolioProductPoint>> readFromCache() {
        // Returns an empty list rather than null, so callers can iterate the result without a
        // check.
        return Observable.just(Collections.emptyList());
    }

    @Override
    public boolean removeCache() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean needUpdate() {
        return false;
    }

    @Override
    public Observable<PortfolioProductPoint> getChartPointByDate(Date pointsDate) {
        // Emits a single null item instead of a point.
        return Observable.just(null);
    }

    @Override
    public Observable<ExtendedPortfolioProductHeadResponse> getProductHead() {
        return Observable.just(null);
    }

    @Override
    public String getCacheId() {
        // A fixed id shared by every stub instance.
        return "stub";
    }

    @Override
    public void updatePointsCache(ExtendedPortfolioProductHeadResponse response) {
    }
}
