/*
 * The base row model; the ItemTypes fixed at construction selects the row's view type and binding.
 */
package ru.ralvoza.space.activities.quotations.widget.config.viewdata;

public abstract class BaseViewItem {

    private ItemTypes types;

    public ItemTypes getTypes() {
        return types;
    }

    protected BaseViewItem(ItemTypes types) {
        this.types = types;
    }

    /**
     * Sent as an array payload for partial rebinds.
     */
    public enum WhatChangeNotify{
        RIGHT_BUTTON
    }

}
