/*
 * Declares lookups of quotation entities by key and by widget id, a per-widget count, bulk removal
 * and an existence check, on top of SimpleDao's operations.
 */
package ru.ralvoza.space.database.dao;

import java.util.List;

import ru.ralvoza.space.database.entitiy.QuotationEntity;

public interface QuotationDao extends SimpleDao<QuotationEntity> {

    QuotationEntity getQuotationByKey(String key);

    List<QuotationEntity> getAllInWidgetsQuotationKeys();

    List<QuotationEntity> getQuotationKeysForWidget(int widgetId);

    List<QuotationEntity> getQuotationsForWidget(int widgetId);

    QuotationEntity getQuotationForWidget(int widgetId, String quotation);

    int getQuotationsCount(int widgetId);

    void removeAll();

    boolean isQuotationExists(String key);
}
