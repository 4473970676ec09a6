/*
 * Contract for a cache's date bookkeeping: last update, last load-more and oldest update dates, a
 * fully-loaded flag, and a removeAll that reports success as a boolean.
 */
package ru.ralvoza.space.activities.portfolio.extended.repository.interfaces;

import java.util.Date;

public interface ICacheByDateInfoRepository {

    void setLastUpdateDate(Date lastUpdateDate);

    Date getLastUpdateDate();

    void setLastLoadMoreDate(Date lastLoadMoreDate);

    Date getLastLoadMoreDate();

    void setOldestUpdateDate(Date oldestUpdateDate);

    Date getOldestUpdateDate();

    void setFullyLoaded(boolean fullyLoaded);

    boolean isFullyLoaded();

    boolean removeAll();
}
