/*
 * Loads chart data for a quotation from the REST quotations service, passing type and period as
 * their enum names, and on a successful response fills gaps in its point list before delivering it
 * on the Android main thread.
 */
package ru.ralvoza.space.activities.quotations.details.model;

import ru.ralvoza.space.activities.showcase.dataitems.ChartXLineChecker;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.QuotationChartPeriod;
import ru.ralvoza.space.network.responses.QuotationChartResponse;
import ru.ralvoza.space.network.responses.QuotationType;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BondDetailsModel extends QuotationDetailsModel implements IBondDetailsModel {
  @Override
  public Observable<QuotationChartResponse> getQuotationChart(QuotationType type, String id, QuotationChartPeriod period) {
    return RestClient.getQuotationsService()
        .loadChartData(type.name(), id, period.name())
        .subscribeOn(Schedulers.io())
        .flatMap(response -> Observable.just(transformData(response)))
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Null or failed responses pass through unchanged; only an OK response gets its points replaced
   * by the list ChartXLineChecker.fillMissedPoints returns.
   */
  private QuotationChartResponse transformData(QuotationChartResponse response) {
    if (response != null && response.isOk()) {
      response.setPoints(ChartXLineChecker.fillMissedPoints(response.getPoints()));
    }
    return response;
  }
}
