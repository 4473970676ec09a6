/*
 * Callbacks the catalog presenter makes on its screen: build tabs from an ordered page list,
 * select a page, rebuild everything, and push search text to a page.
 */
package ru.ralvoza.space.activities.quotations.catalog;

import java.util.List;

public interface IQuotationsCatalogView {

    void initViewPagerAndTabs(List<CatalogPage> pages);

    void setCurrentPage(CatalogPage page);

    void reInitMVP();

    void updateSearchQuery(IQuotationsCatalogView.CatalogPage page, String query);

    enum CatalogPage {FAVORITE, INDICES, EQUITIES, BONDS}
}
