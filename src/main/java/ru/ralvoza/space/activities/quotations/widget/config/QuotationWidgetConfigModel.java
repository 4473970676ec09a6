/*
 * Forwards each call unchanged to the quotation widget repository obtained from RepositoryManager
 * and returns its Observable as is. It holds no state and adds no scheduling, caching or error
 * handling of its own.
 */
package ru.ralvoza.space.activities.quotations.widget.config;

import java.util.List;

import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.database.entitiy.WidgetEntity;
import ru.ralvoza.space.repositories.RepositoryManager;

import rx.Observable;

public class QuotationWidgetConfigModel implements IQuotationWidgetConfigModel {

  @Override
  public Observable<List<QuotationEntity>> getQuotationsByWidgetId(int widgetId) {
    return RepositoryManager.getQuotationWidgetRepository().getWidgetQuotations(widgetId);
  }

  @Override
  public Observable<WidgetEntity> getWidgetById(int widgetId) {
    return RepositoryManager.getQuotationWidgetRepository().getWidgetById(widgetId);
  }

  @Override
  public Observable<Void> saveQuotationToCache(QuotationEntity entity) {
    return RepositoryManager.getQuotationWidgetRepository().saveQuotationItem(entity);
  }
}
