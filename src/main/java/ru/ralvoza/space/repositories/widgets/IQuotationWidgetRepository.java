/*
 * Declares storage operations for widgets, looked up by integer widget id, and for the quotations
 * attached to them, looked up by widget id plus a string quotation id. Most operations return an
 * Observable; methods ending in Sync hand their result straight back to the caller.
 */
package ru.ralvoza.space.repositories.widgets;

import java.util.List;
import java.util.Map;

import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.database.entitiy.WidgetEntity;
import ru.ralvoza.space.database.entitiy.WidgetType;
import ru.ralvoza.space.network.responses.QuotationType;

import rx.Observable;

public interface IQuotationWidgetRepository {
    Observable<WidgetEntity> getWidgetById(int id);
    WidgetEntity getWidgetByIdSync(int id);
    Observable<WidgetEntity> addWidgetData(int widgetId, WidgetType widgetType, String data);
    /**
     * Reports the outcome as a Boolean instead of returning the updated widget.
     */
    Observable<Boolean> updateWidgetSize(int appWidgetId, int width, int height);

    Observable<WidgetEntity> removeWidget(int widgetId);
    Observable<List<WidgetEntity>> getAllWidgets();
    Observable<Void> saveQuotationItem(QuotationEntity quotationEntity);
    Observable<List<QuotationEntity>> getWidgetQuotations(int widgetId);
    List<QuotationEntity> getWidgetQuotationsSync(int widgetId);

    int getWidgetByQuotationsCountSync(int widgetId);
    Observable<QuotationEntity> getQuotationFromWidget(int widgetId, String quotationId);
    Observable<QuotationEntity> addQuotationToWidget(int widgetId, String quotationId, QuotationType quotationType);
    Observable<QuotationEntity> removeQuotationFromWidget(int widgetId, String quotationId);
    /**
     * Takes one widget id, while getQuotationsInWidgetsKeys takes none and covers every widget.
     */
    Observable<Map<String, String>> getQuotationsInWidgetKeys(int widgetId);
    Observable<Void> removeAllQuotationsFromWidgets();
    Observable<Void> updateQuotations(List<QuotationEntity> quotations);
    Observable<Map<String, String>> getQuotationsInWidgetsKeys();
}
