/*
 * Bond details model contract: the shared quotation operations plus a chart request keyed by
 * quotation type, id and an enum chart period.
 */
package ru.ralvoza.space.activities.quotations.details.model;

import ru.ralvoza.space.network.responses.QuotationChartPeriod;
import ru.ralvoza.space.network.responses.QuotationChartResponse;
import ru.ralvoza.space.network.responses.QuotationType;

import rx.Observable;

public interface IBondDetailsModel extends IQuotationDetailsModel {
  Observable<QuotationChartResponse> getQuotationChart(QuotationType type, String id, QuotationChartPeriod period);
}
