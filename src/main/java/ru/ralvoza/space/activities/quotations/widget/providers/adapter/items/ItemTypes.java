package ru.ralvoza.space.activities.quotations.widget.providers.adapter.items;

/**
 * Describes possible types of list items
 */
public enum ItemTypes {
    /**
     * The number of constants sets the adapter's view type count.
     */
    DATA_ITEM, DATA_ITEM_MINI, ADD_ITEM, ADD_ITEM_MINI, DATA_LOAD,
    DATA_LOAD_MINI, BUTTON_REGISTER_ITEM
}
