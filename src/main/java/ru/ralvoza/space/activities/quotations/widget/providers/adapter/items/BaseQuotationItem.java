/*
 * Common base for list items; its type selects the row layout in the adapter.
 */
package ru.ralvoza.space.activities.quotations.widget.providers.adapter.items;

public class BaseQuotationItem {
    public ItemTypes type;

    protected BaseQuotationItem(ItemTypes type) {
        this.type = type;
    }
}
