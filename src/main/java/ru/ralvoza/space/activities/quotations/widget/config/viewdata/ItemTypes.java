/*
 * Row kinds; each ordinal serves as the adapter's view type.
 */
package ru.ralvoza.space.activities.quotations.widget.config.viewdata;

public enum ItemTypes {
    QUOTATION_ITEM,
    TITLE_ITEM,
    EMPTY_VIEW
}
