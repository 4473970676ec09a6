/*
 * Callbacks for widget and quotation changes; the presenter calls a listener only when its
 * getTargetId equals the affected widget id.
 */
package ru.ralvoza.space.activities.quotations.widget.presenter;

import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.database.entitiy.WidgetEntity;

public interface WidgetEvents {
    void onWidgetAdd(WidgetEntity widgetEntity);

    void onWidgetRemove(WidgetEntity widgetEntity);

    int getTargetId();

    void onQuotationAddToWidget(QuotationEntity quotation);

    void onQuotationRemoveFromWidget(QuotationEntity quotation);
}
