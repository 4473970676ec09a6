/*
 * Entry for the register button, always typed BUTTON_REGISTER_ITEM.
 */
package ru.ralvoza.space.activities.quotations.widget.providers.adapter.items;

public class RegisterItem extends BaseQuotationItem {

    public RegisterItem() {
        super(ItemTypes.BUTTON_REGISTER_ITEM);
    }

}
