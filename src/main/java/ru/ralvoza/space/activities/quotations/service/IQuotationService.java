/*
 * Contract for a quotation list source: start or cancel a load, look up or replace one item by
 * key, and manage load listeners.
 */
package ru.ralvoza.space.activities.quotations.service;

import ru.ralvoza.space.database.entitiy.QuotationEntity;

public interface IQuotationService {
    void loadData(String query);
    QuotationEntity getQuotationItemByKey(String key);
    void updateItem(QuotationEntity quotationEntity);
    void cancel();
    void addLoadDataListener(IQuotationLoadListener listener);
    void removeLoadDataListener(IQuotationLoadListener listener);
}
