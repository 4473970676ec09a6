/*
 * An item with no data whose type is fixed to PLACEHOLDER, so the adapter inflates the placeholder
 * layout and never binds it.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items;

import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.ViewType;

/**
 * Adapter placeholder view item
 */

public class CashPlaceholderViewItem extends ViewItem {

    public CashPlaceholderViewItem() {
        super(ViewType.PLACEHOLDER);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
