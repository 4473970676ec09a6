/*
 * Shared quotation details model contract in which every operation returns an Rx Observable. It
 * covers a quotation read by widget id and isin, chart loading from the network or from cache,
 * buying, adding and removing favorites, details and the list of chart periods.
 */
package ru.ralvoza.space.activities.quotations.details.model;

import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;
import ru.ralvoza.space.database.entitiy.QuotationChartEntity;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.ProductBuyResponse;
import ru.ralvoza.space.network.responses.QuitationChartNewResponse;
import ru.ralvoza.space.network.responses.QuotationResponse;
import ru.ralvoza.space.network.responses.QuotationType;

import rx.Observable;

public interface IQuotationDetailsModel {
  Observable<QuotationEntity> getQuotationFromWidget(int widgetId, String isin);

  /**
   * The period here is a plain string, unlike the enum period of the bond chart request.
   */
  Observable<QuitationChartNewResponse> getQuotationChartNew(QuotationType type, String id, String period);

  Observable<ProductBuyResponse> buyProduct(QuotationType type, String isin);

  Observable<BaseResponse> addToFavorite(QuotationType type, String isin);

  Observable<BaseResponse> removeFromFavorite(QuotationType type, String isin);

  Observable<QuotationResponse> getQuotationDetails(QuotationType type, String isin, Boolean actual);

  Observable<QuotationChartEntity> getQuotationChartFromCache(QuotationType type, String isin, String period);

  Observable<List<PortfolioPeriod>> getQuotationPeriods();
}
