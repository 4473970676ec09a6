/*
 * Common empty supertype that both TitleViewItem and QuotationViewItem extend.
 */
package ru.ralvoza.space.activities.quotations.catalog.viewdata;

public class BaseViewItem {

    public BaseViewItem() {
    }
}
