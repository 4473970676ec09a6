/*
 * Callbacks the presenter uses to drive the widget configuration screen: switching between empty,
 * widget-content and search-result states, showing the loader, updating one item's state and
 * sending analytics events.
 */
package ru.ralvoza.space.activities.quotations.widget.config;

import java.util.List;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.database.entitiy.QuotationEntity;

public interface IQuotationWidgetConfigView extends IBaseUIView {

    void showEmptyWidgetView();

    void showWidgetItems(List<QuotationEntity> items);

    void showEmptySearchView();

    void showSearchResultItems(List<QuotationEntity> items);

    void showLoader();

    void hideLoader();

    void onItemStatChanged(QuotationEntity item, List<QuotationEntity> quotationInWidgetList);

    void trackQuotationEvent(String event, QuotationEntity quotationEntity);
}
