/*
 * Callbacks through which a widget updater reports its results: added, removed or changed widgets
 * with their quotations, a per-widget update carrying the id and provider class name, and
 * completion of a full refresh.
 */
package ru.ralvoza.space.activities.quotations.widget.updater;

import java.util.List;

import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.database.entitiy.WidgetEntity;

public interface WidgetStateListener {

    void onAllWidgetsUpdated();

    void onWidgetAdded(WidgetEntity widget, List<QuotationEntity> quotationEntities);

    void onWidgetRemoved(WidgetEntity widget);

    void onWidgetDataChanged(WidgetEntity widget, List<QuotationEntity> quotationEntities);

    void onWidgetUpdate(int widgetId, String providerClassName);
}
