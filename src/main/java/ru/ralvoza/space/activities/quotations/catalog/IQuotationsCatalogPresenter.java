/*
 * Contract the catalog screen uses to drive its presenter: attach the view, connect per-page child
 * views, start loading, map pages to tab indices, run one search across all pages, refresh pages
 * and cancel pending requests.
 */
package ru.ralvoza.space.activities.quotations.catalog;

import java.util.Map;

import ru.ralvoza.space.activities.quotations.catalog.fragmrnt.IQuotationPageView;

public interface IQuotationsCatalogPresenter {
    void setView(IQuotationsCatalogView view);

    void init();

    IQuotationsCatalogView.CatalogPage getPageByIndex(int index);

    int getIndexOfPage(IQuotationsCatalogView.CatalogPage page);

    void multiSearch(String query);

    void setupChildViews(Map<IQuotationsCatalogView.CatalogPage, IQuotationPageView> pageViews);

    void cancelRequests();

    String getQueryString();

    void updatePage(IQuotationsCatalogView.CatalogPage page);

    void getUserProfile();

    void updateAllPages();
}
