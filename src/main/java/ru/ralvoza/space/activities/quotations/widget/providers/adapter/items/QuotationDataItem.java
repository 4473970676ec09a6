/*
 * Holds display-ready text, a status icon resource and the identifiers for one quotation row. The
 * mini flag picks DATA_ITEM_MINI or DATA_ITEM, and the adapter copies these fields into that row's
 * views.
 */
package ru.ralvoza.space.activities.quotations.widget.providers.adapter.items;

import ru.ralvoza.space.network.responses.QuotationType;

/**
 * Represents storing quotation data
 */
public class QuotationDataItem extends BaseQuotationItem {
    public boolean isSettingsVisible;
    public CharSequence title;

    public CharSequence subtitle;

    public CharSequence updateDate;

    public CharSequence quotationSum;
    public CharSequence quotationProfitPercent;
    public CharSequence quotationProfitSum;

    public int timeIconResId;

    public String key;

    public QuotationType quotationType;


    public QuotationDataItem(boolean isMini) {
        super(isMini ? ItemTypes.DATA_ITEM_MINI : ItemTypes.DATA_ITEM);
    }


}
