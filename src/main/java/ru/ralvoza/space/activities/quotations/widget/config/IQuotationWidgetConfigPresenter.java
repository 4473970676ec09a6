/*
 * Operations the widget configuration screen calls on its presenter: attaching the view,
 * initialising with a widget id, searching, adding or removing quotations, and checking membership
 * and the limit.
 */
package ru.ralvoza.space.activities.quotations.widget.config;

import ru.ralvoza.space.network.responses.QuotationType;

public interface IQuotationWidgetConfigPresenter {
    void setView(IQuotationWidgetConfigView view);

    void init(int widgetId);

    void update();

    void updateCurrentWidget();

    void onDestroy();

    void searchQuotation(String text);

    void addQuotationToWidget(String code, QuotationType type);

    void removeQuotationFromWidget(String code);

    boolean isQuotationInWidget(String code);

    boolean checkLimit();
}
