/*
 * Data access for the widget configuration screen: loading a widget and its quotations by widget
 * id, and caching a quotation, each as an RxJava Observable.
 */
package ru.ralvoza.space.activities.quotations.widget.config;

import java.util.List;

import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.database.entitiy.WidgetEntity;

import rx.Observable;

public interface IQuotationWidgetConfigModel {
    Observable<WidgetEntity> getWidgetById(int widgetId);

    Observable<List<QuotationEntity>> getQuotationsByWidgetId(int widgetId);

    Observable<Void> saveQuotationToCache(QuotationEntity quotationItem);
}
