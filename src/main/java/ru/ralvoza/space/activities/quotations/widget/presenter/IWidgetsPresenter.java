/*
 * Declares what widget providers and screens call to drive home-screen quotation widgets:
 * refreshing one widget or all of them, checking whether widgets may show data, getting the rows
 * for a widget id, adding or removing widgets and their quotations, and reacting to login and
 * logout.
 */
package ru.ralvoza.space.activities.quotations.widget.presenter;

import java.util.List;

import ru.ralvoza.space.activities.quotations.widget.providers.adapter.items.BaseQuotationItem;
import ru.ralvoza.space.database.entitiy.WidgetType;
import ru.ralvoza.space.network.responses.QuotationType;

public interface IWidgetsPresenter {
    /**
     * forceUpdate is boxed and may be null; onLogIn in the implementation passes null straight
     * through.
     */
    void updateByWidgetId(int widgetId, Boolean forceUpdate);

    void updateAllWidgets(Boolean forceUpdate);

    boolean checkAuth();

    boolean checkAppRequiredUpdate();

    boolean checkWidgetAvailable();

    /**
     * Returns the most rows a widget of this type may show before the add button is dropped.
     */
    int getLimit(WidgetType type);

    void onWidgetUpdate(int widgetId, int width, int height);

    List<BaseQuotationItem> getWidgetItemsByWidgetId(int appWidgetId);

    void setWidgetStateLoading(int appWidgetId);

    void setAllWidgetsStateLoading();

    void addWidget(WidgetType type, int appWidgetId, Class clazz);

    void removeWidget(int appWidgetId);

    void addWidgetStateListener(WidgetEvents widgetEvents);

    void removeWidgetStateListener(WidgetEvents widgetEvents);

    void addQuotationToWidget(int targetWidgetId, String key, QuotationType quotationType);

    void removeQuotationFromWidget(int targetWidgetId, String key);

    void clearWidgetsData();

    void onLogIn();

    void onLogOut();

}
