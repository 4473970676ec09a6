/*
 * Abstract base for the rows of the cash list. Each subclass passes its fixed ViewType to the
 * protected constructor, and the adapter dispatches on that type.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items;

import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.ViewType;
import ru.ralvoza.space.ui.recyclerview.typableadapter.model.BaseViewItem;

/**
 * Base view item for cash details adapter
 */

public abstract class ViewItem extends BaseViewItem<ViewType> {

    protected ViewItem(ViewType viewType) {
        super(viewType);
    }
}
