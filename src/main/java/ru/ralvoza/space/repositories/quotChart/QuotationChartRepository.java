/*
 * Caches quotation charts in the app database, reading, saving and clearing them through the
 * quotation chart DAO inside Observable.fromCallable. The work runs at subscription time on
 * whatever scheduler the caller supplies, since no subscribeOn is applied here. Saving first trims
 * the stored charts of the same type, so the cache for each type stays near the size limit.
 */
package ru.ralvoza.space.repositories.quotChart;

import java.util.Date;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.database.AppDatabase;
import ru.ralvoza.space.database.entitiy.QuotationChartEntity;
import ru.ralvoza.space.utilities.DateUtils;

import rx.Observable;

public class QuotationChartRepository implements IQuotationChartRepository {

    // Размер списка для хранения графиков в кэше
    private static final int MAX_COUNT_CACHED_QUOTATIONS = 30;

    @Override
    public Observable<Void> removeAllChartCache() {
        // Emits a single null and completes once every cached chart row is removed.
        return Observable.fromCallable(() -> {
            AppDatabase.getInstance(AtonApplication.getApp()).getQuotationChartDao().removeAll();
            return null;
        });
    }

    @Override
    public Observable<QuotationChartEntity> getCacheChart(String idType, String idQuotation, String timeFrame) {
        return Observable.fromCallable(() -> AppDatabase.getInstance(AtonApplication.getApp())
                        .getQuotationChartDao().selectChart(idType, idQuotation, timeFrame))
                        .map(chartEntity -> {
                            // An entry with no chart data, or one saved before the current
                            // half-day ended, is turned into an error, so subscribers get onError
                            // instead of a stale value.
                            if (chartEntity.getChartData() == null || DateUtils.isHalfDayEnded(new Date(chartEntity.getSavingDate())))
                                throw new RuntimeException("Bad data in cache");
                            return chartEntity;

        });
    }

    @Override
    public Observable<Void> saveChartToCache(QuotationChartEntity chartEntity) {
        return Observable.fromCallable(() -> {
            // Trimming runs before the insert, so the new chart never counts toward the limit it
            // is checked against.
            removeOldCharts(chartEntity.getType());
            AppDatabase.getInstance(AtonApplication.getApp()).getQuotationChartDao().add(chartEntity);
            return null;
        });
    }

    // Удаляет старые графики в кэше, если исчерпан лимит
    private void removeOldCharts(String type) {
        List<QuotationChartEntity> chartEntityList = AppDatabase.getInstance(AtonApplication.getApp()).getQuotationChartDao().selectAllGroupedQuotationsCharts(type);
        // With the limit of 30, a type that already has 30 grouped rows loses the ticker of the
        // first returned row before the 31st is added; which row is first depends on the DAO
        // query's ordering.
        if (chartEntityList.size() >= MAX_COUNT_CACHED_QUOTATIONS) {
            AppDatabase.getInstance(AtonApplication.getApp()).getQuotationChartDao().deleteOldQuotation(chartEntityList.get(0).getTicker());
        }
    }

}
