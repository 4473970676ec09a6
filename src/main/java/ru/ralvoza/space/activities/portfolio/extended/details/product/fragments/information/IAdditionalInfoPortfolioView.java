/*
 * Lets the presenter drive the details screen: replacing rows together with the currency, changing
 * only the currency, and showing a text hint.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information;

import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.ViewItem;

public interface IAdditionalInfoPortfolioView {

    void setPresenter(AdditionalInfoPortfolioPresenter presenter);

    void setAdapterItems(List<ViewItem> items, String selectedCurrency);

    void setCurrency(String currency);

    void showTextHintDialog(String hintText);
}
