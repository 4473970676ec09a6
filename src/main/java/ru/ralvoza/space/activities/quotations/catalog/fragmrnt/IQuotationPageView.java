/*
 * Callbacks a presenter uses to drive a catalog page screen: rendering the whole page model, its
 * error state or loader, syncing the search text, opening details and refreshing one item.
 */
package ru.ralvoza.space.activities.quotations.catalog.fragmrnt;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.network.responses.QuotationType;

public interface IQuotationPageView extends IBaseUIView {
    void setPresenter(IQuotationPagePresenter presenter);

    void updateViewModel(CatalogPageViewModel viewModel);
    void setErrorState(CatalogPageViewModel viewModel);
    void showLoader(CatalogPageViewModel viewModel);
    void updateSearchQuery(String query);
    void showDetails(String key, QuotationType type);
    void updateItem(QuotationEntity item);
}
