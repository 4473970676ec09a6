/*
 * Caches chart points for one product, identified by cpId and ticker and opened on openDate, in a
 * repository keyed by cacheId. An embedded PortfolioCalculationsLoader requests product head pages
 * by load-more date and passes each OK page to updatePointsCache. That method stores the points
 * and writes the dates the loader reads to choose its next page. The status and invalidate
 * observables, start, stop and needUpdate pass through to the loader. Reads wrap repository calls
 * in Observable.fromCallable, so they run at subscription time.
 */
package ru.ralvoza.space.activities.portfolio.extended.service.cache.impls;

import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioDataTransformer;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductPoint;
import ru.ralvoza.space.activities.portfolio.extended.repository.impl.PortfolioProductPointsRepository;
import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.IPortfolioProductPointsRepository;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.PortfolioCalculationsLoader;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces.IProductChartPointCacheController;
import ru.ralvoza.space.activities.portfolio.extended.service.network.IExtendedPortfolioRequestModel;
import ru.ralvoza.space.network.responses.ExtendedPortfolioProductHeadResponse;
import ru.ralvoza.space.network.responses.ExtendedPortfolioProductPoint;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.PartialDateLoader;

import rx.Observable;

public class ProductChartPointCacheController implements IProductChartPointCacheController {

    private IPortfolioProductPointsRepository cacheByDateRepository;
    private PortfolioCalculationsLoader<ExtendedPortfolioProductHeadResponse> portfolioCalculationsLoader;
    private IExtendedPortfolioRequestModel requestModel;
    private String cacheId;
    private String cpId;
    private String ticker;
    private Date openDate;

    public ProductChartPointCacheController(String prefix, IExtendedPortfolioRequestModel requestModel, String cpId, String ticker, Date openDate) {
        this.cpId = cpId;
        this.ticker = ticker;
        this.openDate = openDate;
        // The same prefix, cpId and ticker give the same cacheId, so a controller built again
        // reuses the points already stored under it.
        cacheId = Utils.stringMd5(prefix + cpId + ticker);
        this.requestModel = requestModel;
        cacheByDateRepository = new PortfolioProductPointsRepository(cacheId);
        portfolioCalculationsLoader = new PortfolioCalculationsLoader<ExtendedPortfolioProductHeadResponse>(cacheByDateRepository) {
            @Override
            protected Observable<ExtendedPortfolioProductHeadResponse> getRequest(String loadMoreDate) {
                // Every page request repeats the product identity and formatted open date; only
                // loadMoreDate changes between pages.
                return requestModel.getProductHead(cpId, ticker, DateFormatUtils.formatYYY_MM_DD_DEF(openDate), loadMoreDate);
            }

            @Override
            protected void processDatePart(ExtendedPortfolioProductHeadResponse extendedPortfolioResponse) {
                // A non-OK page throws before anything is stored, so the cached dates are left as
                // they were.
                if (extendedPortfolioResponse.isOk()) {
                    updatePointsCache(extendedPortfolioResponse);
                } else {
                    throw new RuntimeException(extendedPortfolioResponse.getError());
                }
            }
        };
    }

    @Override
    public void updatePointsCache(ExtendedPortfolioProductHeadResponse productHeadResponse) {
        // A page without points still moves the load-more dates below.
        if (productHeadResponse.getPoints() != null) {
            updatePointsCacheInternal(productHeadResponse.getPoints());
        }
        Date loadMoreDate = null;
        if (!TextUtils.isEmpty(productHeadResponse.getLoadMore())) {
            loadMoreDate = DateFormatUtils.stringToDate(productHeadResponse.getLoadMore());
        }
        // Both dates take the page's load-more date, which is null when loadMore is null or empty;
        // a null last load-more date turns hasFuture false.
        cacheByDateRepository.setLastLoadMoreDate(loadMoreDate);
        cacheByDateRepository.setOldestUpdateDate(loadMoreDate);
        // Set only while still null, so the first page fixes the last update date and later pages
        // leave it alone.
        if (cacheByDateRepository.getLastUpdateDate() == null) {
            cacheByDateRepository.setLastUpdateDate(loadMoreDate);
        }
        boolean fullLoad = cacheByDateRepository.isFullyLoaded();
        // Sticky: once fully loaded, the flag stays set. It becomes true only when loadMore is
        // null, not when it is an empty string.
        cacheByDateRepository.setFullyLoaded(fullLoad || (productHeadResponse.getLoadMore() == null));
    }

    private void updatePointsCacheInternal(List<ExtendedPortfolioProductPoint> extendedPortfolioDataList) {
        List<PortfolioProductPoint> points = PortfolioDataTransformer.transformProductPoints(extendedPortfolioDataList);
        cacheByDateRepository.savePoints(points);
    }

    @Override
    public String getCacheId() {
        return cacheId;
    }

    @Override
    public Observable<PartialDateLoader.Status> getCalculationsRequestStatusSubject() {
        return portfolioCalculationsLoader.getRequestStatusSubject();
    }

    @Override
    public Observable<PartialDateLoader.InvalidateEvent> getInvalidatePublishSubject() {
        return portfolioCalculationsLoader.getInvalidatePublishSubject();
    }

    @Override
    public void startUpdateCache() {
        portfolioCalculationsLoader.start();
    }

    @Override
    public boolean needUpdate() {
        return portfolioCalculationsLoader.needUpdate();
    }

    @Override
    public void stopUpdateCache() {
        portfolioCalculationsLoader.stop();
    }

    @Override
    public boolean hasCachedData() {
        return cacheByDateRepository.hasCache();
    }

    @Override
    public Observable<List<PortfolioProductPoint>> readFromCache() {
        // The repository is read when the Observable is subscribed, not when this method is
        // called, so the subscriber's scheduler decides the thread.
        return Observable.fromCallable(() -> cacheByDateRepository.getPoints());
    }

    @Override
    public boolean removeCache() {
        return cacheByDateRepository.removeAll();
    }

    @Override
    public boolean isLoading() {
        // A loader halted by a background error does not count as loading.
        return !portfolioCalculationsLoader.isLoadFinish() && !portfolioCalculationsLoader.isHasBackgroundError();
    }

    @Override
    public Observable<PortfolioProductPoint> getChartPointByDate(Date pointsDate) {
        return Observable.fromCallable(() -> cacheByDateRepository.getPointByDate(pointsDate));
    }

    @Override
    public Observable<ExtendedPortfolioProductHeadResponse> getProductHead() {
        // Requests the first page directly with a null load-more date, and the result is not
        // written to the cache here.
        return requestModel.getProductHead(cpId, ticker, DateFormatUtils.formatYYY_MM_DD_DEF(openDate), null);
    }
}
