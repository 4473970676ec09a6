/*
 * List entry for an add button, typed ADD_ITEM_MINI or ADD_ITEM according to the mini flag.
 */
package ru.ralvoza.space.activities.quotations.widget.providers.adapter.items;

public class AddWidgetItem extends BaseQuotationItem {
    public AddWidgetItem(boolean isMini) {
        super(isMini ? ItemTypes.ADD_ITEM_MINI : ItemTypes.ADD_ITEM);
    }
}
