/*
 * Serves an account chart per currency, cut to the last N days, through three layers: an in-memory
 * map, the request model, and a persistent chart repository. getChartsForCurrency answers from
 * pointsCache when it can. Otherwise loadWithCache fetches the chart, saves it to chartDao, and
 * falls back to chartDao on any error. The full series is then memoized before selectNeedPartChart
 * cuts out the requested window.
 */
package ru.ralvoza.space.activities.portfolio.extended.service.cache.impls;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioDataTransformer;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioSimpleChartPoint;
import ru.ralvoza.space.activities.portfolio.extended.repository.impl.PortfolioSimpleChartRepository;
import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.IPortfolioSimpleChartRepository;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces.ISimpleChartCacheController;
import ru.ralvoza.space.activities.portfolio.extended.service.network.IExtendedPortfolioRequestModel;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;

public class SimpleChartCacheController implements ISimpleChartCacheController {

    private IExtendedPortfolioRequestModel requestModel;
    private IPortfolioSimpleChartRepository chartDao;
    /**
     * Holds full, untrimmed series keyed by paramsToKey, so calls with different dayCount values
     * share one entry.
     */
    private Map<String, List<PortfolioSimpleChartPoint>> pointsCache = new HashMap<>();

    public SimpleChartCacheController(
            String repositoryBook,
            IExtendedPortfolioRequestModel requestModel
    ) {
        this.requestModel = requestModel;
        this.chartDao = new PortfolioSimpleChartRepository(repositoryBook);
    }

    @Override
    public void clearLocalCache() {
        pointsCache.clear();
    }

    @Override
    public boolean removeCache() {
        pointsCache.clear();
        return chartDao.removeAll();
    }

    @Override
    public Observable<List<PortfolioSimpleChartPoint>> getChartsForCurrency(
            String accountId,
            String currency,
            int dayCount
    ) {
        String paramsKey = paramsToKey(accountId, currency);
        if (pointsCache.containsKey(paramsKey)) {
            return Observable.just(selectNeedPartChart(pointsCache.get(paramsKey), dayCount));
        } else {
            // Whatever loadWithCache emits, fresh or the stored fallback, is put into pointsCache.
            // Later calls for this account and currency then skip the network until
            // clearLocalCache or removeCache runs; this controller sets no scheduler, so the put
            // runs on whatever thread the request emits on.
            return loadWithCache(accountId, currency)
                    .map(portfolioSimpleChartPoints -> {
                        pointsCache.put(paramsKey, portfolioSimpleChartPoints);
                        return selectNeedPartChart(portfolioSimpleChartPoints, dayCount);
                    });
        }
    }

    private Observable<List<PortfolioSimpleChartPoint>> loadWithCache(
            String accountId,
            String currency
    ) {
        return requestModel.getExtendedChart(accountId, currency)
                .map(portfolioChartResponse -> {
                    if (portfolioChartResponse == null || !portfolioChartResponse.isOk()) throw new RuntimeException("api error");
                    List<PortfolioSimpleChartPoint> portfolioChartPoints = PortfolioDataTransformer.transformChartResponse(portfolioChartResponse);
                    chartDao.saveSimpleChartPoints(accountId, currency, portfolioChartPoints);
                    return portfolioChartPoints;
                })
                .onErrorReturn(throwable -> {
                    if (!chartDao.hasCachedDate(accountId, currency)) throw new RuntimeException(throwable);
                    return chartDao.getSimpleChartPoints(accountId, currency);
                });
    }

    private String paramsToKey(
            String accountId,
            String currency
    ) {
        return Utils.stringMd5(accountId + currency);
    }

    private List<PortfolioSimpleChartPoint> selectNeedPartChart(
            List<PortfolioSimpleChartPoint> portfolioChartPoints,
            int days
    ) {
        if (days == 0) return portfolioChartPoints;
        if (portfolioChartPoints == null || portfolioChartPoints.isEmpty()) return portfolioChartPoints;

        List<PortfolioSimpleChartPoint> resultList = new ArrayList<>();
        Date endThreshold = portfolioChartPoints.get(portfolioChartPoints.size() - 1).getDate();
        // The long cast keeps the day span from overflowing int, which would happen from 25 days
        // on. A negative days puts the threshold after the last point and yields an empty list.
        Date startThreshold = new Date(endThreshold.getTime() - (((long) days) * 24 * 60 * 60 * 1000));
        // Walks back from the newest point and stops at the first point not strictly after the
        // threshold, so it relies on ascending date order. With one point per day on days 1 to 10
        // at the same time and days = 3, points 8, 9 and 10 are kept, and point 7, exactly on the
        // threshold, stops the loop.
        for (int i = portfolioChartPoints.size() - 1; i >= 0; i--) {
            if (startThreshold.before(portfolioChartPoints.get(i).getDate())) {
                resultList.add(0, portfolioChartPoints.get(i));
            } else {
                break;
            }
        }
        return resultList;
    }
}
