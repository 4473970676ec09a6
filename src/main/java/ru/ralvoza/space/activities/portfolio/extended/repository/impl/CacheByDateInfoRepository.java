package ru.ralvoza.space.activities.portfolio.extended.repository.impl;

import java.util.Date;

import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.ICacheByDateInfoRepository;
import ru.ralvoza.space.cache.SimpleKeyStorageStorage;

import timber.log.Timber;

/**
 * Keeps the cache dates and the fully-loaded flag in two storages. Both are named by the given
 * prefix, so repositories with different prefixes do not share keys.
 */
public class CacheByDateInfoRepository implements ICacheByDateInfoRepository {

    private static final String LAST_UPDATE_TIME = "lastUpdateTime";
    private static final String LAST_CACHED_TIME = "lastCachedTime";
    private static final String LAST_LOAD_MORE = "lastLoadMore";
    private static final String IS_FULLY_LOADED = "isFullyLoaded";
    private static final String DATE_STORAGE = "dateStorage";
    private static final String BOOLEAN_STORAGE = "booleanStorage";

    protected SimpleKeyStorageStorage<Date> dateStorage;
    protected SimpleKeyStorageStorage<Boolean> booleanStorage;

    public CacheByDateInfoRepository(String prefix) {
        dateStorage = new SimpleKeyStorageStorage<>(prefix, DATE_STORAGE);
        booleanStorage = new SimpleKeyStorageStorage<>(prefix, BOOLEAN_STORAGE);
    }

    /**
     * Возвращает дату обновления данных в локальном хранилище.
     *
     * @return дата обновления данных
     */
    @Override
    public Date getLastUpdateDate() {
        return dateStorage.getByKey(LAST_UPDATE_TIME);
    }

    /**
     * Возвращает наиболее раннюю дату в загруженножных данных
     *
     * @return дата окончания загрузки
     */
    @Override
    public Date getOldestUpdateDate() {
        return dateStorage.getByKey(LAST_CACHED_TIME);
    }

    /**
     * Возвращает последнюю дату для которой производился запрос
     *
     * @return дата последнего запроса
     */
    @Override
    public Date getLastLoadMoreDate() {
        return dateStorage.getByKey(LAST_LOAD_MORE);
    }

    /**
     * Устанавливает дату обновления данных в локальное хранилище.
     *
     * @param lastUpdateDate дата обновления данных
     */
    @Override
    public void setLastUpdateDate(Date lastUpdateDate) {
        // A null date is ignored, so the stored update date can never be cleared through this
        // method.
        if (lastUpdateDate == null) {
            return;
        }
        Date stored = dateStorage.getByKey(LAST_UPDATE_TIME);
        // The stored date only moves forward. An equal date is written again, and an earlier one
        // is dropped.
        if (stored == null || stored.compareTo(lastUpdateDate) <= 0) {
            dateStorage.saveByKey(LAST_UPDATE_TIME, lastUpdateDate);
        }
    }

    /**
     * Устанавливает наиболее раннюю дату в загруженножных данных
     *
     * @param oldestUpdateDate дата окончания загрузки
     */
    @Override
    public void setOldestUpdateDate(Date oldestUpdateDate) {
        Date stored = dateStorage.getByKey(LAST_CACHED_TIME);
        // The stored date only moves back. A null argument always overwrites it, so null is the
        // way to reset it.
        if (oldestUpdateDate == null || stored == null || stored.compareTo(oldestUpdateDate) >= 0) {
            dateStorage.saveByKey(LAST_CACHED_TIME, oldestUpdateDate);
        }
    }

    /**
     * Устанавливает последнюю дату для которой производился запрос
     *
     * @param lastLoadDate дата последнего запроса
     */
    @Override
    public void setLastLoadMoreDate(Date lastLoadDate) {
        dateStorage.saveByKey(LAST_LOAD_MORE, lastLoadDate);
    }

    /**
     * Возвращает признак того, что все данные загружены
     *
     * @return признак загрузки всех данных
     */
    @Override
    public boolean isFullyLoaded() {
        Boolean value = booleanStorage.getByKey(IS_FULLY_LOADED);
        // A missing flag reads as false.
        return value == null ? false : value;
    }

    /**
     * Устанавливает признак того, что все данные загружены
     *
     * @param isFullyLoaded признак загрузки всех данных
     */
    @Override
    public void setFullyLoaded(boolean isFullyLoaded) {
        booleanStorage.saveByKey(IS_FULLY_LOADED, isFullyLoaded);
    }

    /**
     * Удалить все данные из репозитария
     *
     * @return true - если удаление прошло успешно, false - если была ошибка
     */
    @Override
    public boolean removeAll() {
        // If clearing dateStorage throws, booleanStorage is left as it was and false is returned.
        try {
            dateStorage.removeAll();
            booleanStorage.removeAll();
            return true;
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }
}
