/*
 * Operations a catalog page view calls on its presenter: attaching view and parent, loading,
 * searching, cancelling, refreshing, reading the current query and opening an item's details.
 */
package ru.ralvoza.space.activities.quotations.catalog.fragmrnt;

import ru.ralvoza.space.activities.quotations.catalog.IQuotationsCatalogPresenter;
import ru.ralvoza.space.network.responses.QuotationType;

public interface IQuotationPagePresenter {
    void setView(IQuotationPageView view);
    void init();
    void searchQuery(String query);
    void search(String query);
    void cancelRequest();
    void onDestroy();
    void update();
    void onViewReady();
    void setParentPresenter(IQuotationsCatalogPresenter parentPresenter);
    String getSearchQuery();
    void selectItem(String itemKey, QuotationType type);
}
