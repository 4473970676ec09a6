/*
 * Holds the data for one INFO row: a title and a value in currencies. The constructor fixes the
 * type to INFO, so the adapter builds a CashInfoViewHolder for it and casts it back to this class
 * when binding.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items;

import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.ViewType;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioMoneyCurrencyViewItem;

public class CashInfoItem extends ViewItem {

    private String title;
    private PortfolioMoneyCurrencyViewItem valueInCurrency;

    public CashInfoItem() {
        super(ViewType.INFO);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PortfolioMoneyCurrencyViewItem getValueInCurrency() {
        return valueInCurrency;
    }

    public void setValueInCurrency(PortfolioMoneyCurrencyViewItem valueInCurrency) {
        this.valueInCurrency = valueInCurrency;
    }

    @Override
    public int describeContents() {
        // Zero is the Parcelable convention for contents with no special objects, such as file
        // descriptors.
        return 0;
    }
}
