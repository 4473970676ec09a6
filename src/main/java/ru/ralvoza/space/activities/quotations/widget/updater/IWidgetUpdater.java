/*
 * Declares the operations for keeping quotation widgets in step with stored and fetched
 * quotations: refreshing one or all widgets, registering and deleting widgets, editing a widget's
 * quotation list and querying its data. The Sync methods return their values directly, while the
 * rest either start work and return nothing or return rx Observables that do nothing until
 * subscribed.
 */
package ru.ralvoza.space.activities.quotations.widget.updater;

import java.util.List;

import org.javatuples.Pair;

import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.database.entitiy.WidgetEntity;
import ru.ralvoza.space.database.entitiy.WidgetType;
import ru.ralvoza.space.network.responses.QuotationType;

import rx.Observable;

public interface IWidgetUpdater {

    void updateAllWidgets(Boolean forceUpdate);

    void updateWidget(int widgetId, Boolean forceUpdate);

    void updateFromDatabase(int widgetId);

    void addWidget(int widgetId, WidgetType type, String providerName);

    void removeWidget(int widgetId);

    boolean isInProcess();

    Observable<WidgetEntity> getWidget(int widgetId);

    Pair<WidgetEntity, List<QuotationEntity>> getItemsForWidgetSync(int widgetId);

    Pair<WidgetEntity, Integer> getWidgetSizeSync(int widgetId);

    Observable<Pair<WidgetEntity, QuotationEntity>> removeFromWidget(int widgetId, String compoundKey);

    Observable<Pair<WidgetEntity, QuotationEntity>> addToWidget(int widgetId, String key, QuotationType type);

    Observable<Boolean> isWidgetChanged(int widgetId, int widgetWidth, int widgetHeight);

    Observable<Void> removeAllQuotations();

}
