/*
 * Contract for a local cache of quotation charts, keyed by type, quotation id and time frame, with
 * reactive reads, writes and a full wipe.
 */
package ru.ralvoza.space.repositories.quotChart;

import ru.ralvoza.space.database.entitiy.QuotationChartEntity;

import rx.Observable;

public interface IQuotationChartRepository {

    Observable<Void> removeAllChartCache();

    Observable<QuotationChartEntity> getCacheChart(String idType, String idQuotation, String timeFrame);

    Observable<Void> saveChartToCache(QuotationChartEntity chartEntity);

}
