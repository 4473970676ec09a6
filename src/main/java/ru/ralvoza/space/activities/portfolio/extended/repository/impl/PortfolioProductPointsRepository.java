/*
 * Caches a portfolio's product points in a key-value storage scoped by portfolio id, one entry per
 * key made from the point's date by DateFormatUtils.formatYYY_MM_DD_DEF. Saves, lookups and
 * existence checks all turn a Date into that key, so dates that format alike share one slot. The
 * date bookkeeping of IPortfolioProductPointsRepository is not declared here and is inherited from
 * CacheByDateInfoRepository. That class's removeAll runs only after the points are cleared.
 */
package ru.ralvoza.space.activities.portfolio.extended.repository.impl;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductPoint;
import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.IPortfolioProductPointsRepository;
import ru.ralvoza.space.cache.ISimpleKeyStringStorage;
import ru.ralvoza.space.cache.SimpleKeyStorageStorage;
import ru.ralvoza.space.utilities.DateFormatUtils;

import timber.log.Timber;

public class PortfolioProductPointsRepository extends CacheByDateInfoRepository implements IPortfolioProductPointsRepository {

    private static final String PRODUCT_DATE_POINT_STORAGE = "productDatePointStorage";

    ISimpleKeyStringStorage<PortfolioProductPoint> productDatePointStorage;

    public PortfolioProductPointsRepository(String portfolioId) {
        super(portfolioId);
        this.productDatePointStorage = new SimpleKeyStorageStorage<>(portfolioId, PRODUCT_DATE_POINT_STORAGE);
    }

    @Override
    public void savePoints(List<PortfolioProductPoint> points) {
        // Each point overwrites whatever is stored under its key, so two points whose dates format
        // to the same string leave only the later one in the list.
        for (PortfolioProductPoint point : points) {
            productDatePointStorage.saveByKey(dateToKey(point.getDate()), point);
        }
    }

    @Override
    public List<PortfolioProductPoint> getPoints() {
        List<PortfolioProductPoint> allPoints = productDatePointStorage.getAll();
        // Orders the points earliest first, by Date.compareTo.
        Collections.sort(allPoints, (p1, p2) -> p1.getDate().compareTo(p2.getDate()));
        return allPoints;
    }

    @Override
    public PortfolioProductPoint getPointByDate(Date pointDate) {
        return productDatePointStorage.getByKey(dateToKey(pointDate));
    }

    @Override
    public boolean hasPointForDate(Date pointDate) {
        return productDatePointStorage.containsKey(dateToKey(pointDate));
    }

    @Override
    public boolean hasCache() {
        return !productDatePointStorage.isEmpty();
    }

    private String dateToKey(Date pointDate) {
        return DateFormatUtils.formatYYY_MM_DD_DEF(pointDate);
    }

    @Override
    public boolean removeAll() {
        // The points storage is cleared before the base-class state. If that clear throws,
        // super.removeAll is skipped, the exception is logged and false is returned.
        try {
            productDatePointStorage.removeAll();
            return super.removeAll();
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }
}
