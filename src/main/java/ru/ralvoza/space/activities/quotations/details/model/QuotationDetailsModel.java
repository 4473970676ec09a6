/*
 * Base implementation of the shared quotation details model, built on the publication list model.
 * Network calls go through RestClient services, subscribe on a new thread and deliver on the main
 * thread. Fresh chart responses are also written to the chart repository cache, which
 * getQuotationChartFromCache reads after a short delay. Chart periods come from CacheController
 * and fall back to defaults.
 */
package ru.ralvoza.space.activities.quotations.details.model;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioPeriod;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.PublicationListModel;
import ru.ralvoza.space.activities.quotations.details.QuotationPeriods;
import ru.ralvoza.space.activities.quotations.details.QuotationsChartTransformer;
import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.database.entitiy.QuotationChartEntity;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.ProductBuyResponse;
import ru.ralvoza.space.network.responses.QuitationChartNewResponse;
import ru.ralvoza.space.network.responses.QuotationResponse;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.network.responses.QuotationsPeriodResponse;
import ru.ralvoza.space.repositories.RepositoryManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public abstract class QuotationDetailsModel extends PublicationListModel implements IQuotationDetailsModel {

  /**
   * Milliseconds to wait before reading the cached chart.
   */
  private static final int DELAY_CHART_LOADING = 350;

  public QuotationDetailsModel() {

  }

  @Override
  public Observable<QuotationChartEntity> getQuotationChartFromCache(QuotationType type, String isin, String chartPeriod) {
    // Observable.timer emits once after the delay, on RxJava's computation scheduler by default,
    // and the cache read starts only then; results are moved to the main thread.
    return Observable
            .timer(DELAY_CHART_LOADING, TimeUnit.MILLISECONDS)
            .flatMap(aLong -> RepositoryManager
                    .getQuotationChartRepository()
                    .getCacheChart(type.name(), isin, chartPeriod))
            .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<QuitationChartNewResponse> getQuotationChartNew(QuotationType type, String id, String period) {
    // The caching chain, including the map that saves to cache, runs off the main thread; only the
    // response reaches subscribers on the main thread.
    return getQuotationChartFromRestWithCaching(type, id, period)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());
  }

  private Observable<QuitationChartNewResponse> getQuotationChartFromRestWithCaching(QuotationType type, String id, String period) {
    return RestClient.getQuotationsService()
            .loadChartDataNew(type.name(), id, period)
            .map(chartResponse -> {
              // Failed responses are returned without caching, and a null point list is cached as
              // an empty list.
              if (chartResponse.isOk()) {
                List points = chartResponse.getPoints() != null ? chartResponse.getPoints() : Collections.emptyList();
                QuotationChartEntity entity = QuotationsChartTransformer.generateChartEntity(type.name(), id, period, points);
                // The save is fire and forget on its own thread: the response is returned without
                // waiting, and a save error is only logged at debug level, never passed to the
                // chart subscriber.
                RepositoryManager.getQuotationChartRepository().saveChartToCache(entity)
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(aVoid -> {
                        }, throwable -> Timber.d("Error add chart to cache"));
              }
              return chartResponse;
            })
            .subscribeOn(Schedulers.newThread());
  }

  @Override
  public Observable<QuotationResponse> getQuotationDetails(QuotationType quotationType, String id, Boolean fetchMarketData) {
    return RestClient.getQuotationsService()
            .getQuotationDetails(quotationType.name(), id)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<ProductBuyResponse> buyProduct(QuotationType type, String isin) {
    // The product service gets the type name in lower case, while the quotations calls use the
    // name as is.
    return RestClient.getProductService()
            .buyProduct(type.name().toLowerCase(), isin)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<BaseResponse> addToFavorite(QuotationType type, String isin) {
    return RestClient.getQuotationsService()
            .addToFavorite(type.name(), isin)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<BaseResponse> removeFromFavorite(QuotationType type, String isin) {
    return RestClient.getQuotationsService()
            .removeFromFavorite(type.name(), isin)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<QuotationEntity> getQuotationFromWidget(int widgetId, String isin) {
    // No schedulers are applied here, so threading is whatever the repository's observable
    // provides.
    return RepositoryManager.getQuotationWidgetRepository()
            .getQuotationFromWidget(widgetId, isin);
  }

  @Override
  public Observable<List<PortfolioPeriod>> getQuotationPeriods() {
    // The cache is read lazily on subscription; periods are transformed only if the cache reports
    // them and the loaded list is non-empty, otherwise defaults are used.
    return Observable.fromCallable(() -> {
      if (CacheController.instance().hasCachedQuotationPeriods()) {
        List<QuotationsPeriodResponse> periods = CacheController.instance().loadQuotationPeriods();
        return (periods != null && !periods.isEmpty())
                ? QuotationPeriods.transformPeriods(periods)
                : QuotationPeriods.getDefaultPeriods();
      } else {
        return QuotationPeriods.getDefaultPeriods();
      }
    }).onErrorReturn(throwable -> QuotationPeriods.getDefaultPeriods());
  }
}
