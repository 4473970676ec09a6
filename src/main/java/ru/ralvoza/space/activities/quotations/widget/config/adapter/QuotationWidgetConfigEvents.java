/*
 * Callbacks from quotation rows: add or remove by key, and whether adding is allowed.
 */
package ru.ralvoza.space.activities.quotations.widget.config.adapter;

import ru.ralvoza.space.network.responses.QuotationType;

public interface QuotationWidgetConfigEvents {
    void onAddClick(String key, QuotationType quotationType);
    void onRemoveClick(String key);
    boolean canAddMore();
}
