/*
 * Contract for a cache of product points keyed by date, adding list save and read, lookup and
 * existence check by date, and a hasCache check to ICacheByDateInfoRepository.
 */
package ru.ralvoza.space.activities.portfolio.extended.repository.interfaces;

import java.util.Date;
import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductPoint;

public interface IPortfolioProductPointsRepository extends ICacheByDateInfoRepository {

    void savePoints(List<PortfolioProductPoint> points);

    List<PortfolioProductPoint> getPoints();

    PortfolioProductPoint getPointByDate(Date pointDate);

    boolean hasPointForDate(Date pointDate);

    boolean hasCache();
}
