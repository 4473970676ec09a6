/*
 * Declares removal of widget–quotation rows by widget, by key or both, and lookup by quotation
 * key, beyond SimpleDao.
 */
package ru.ralvoza.space.database.dao;

import ru.ralvoza.space.database.entitiy.QuotationsInWidgets;

public interface QuotationInWidgetDao extends SimpleDao<QuotationsInWidgets> {

    void removeByWidgetAndKey(int widgetId, String key);

    void removeByWidget(int widgetId);

    QuotationsInWidgets getByKey(String quotationKey);

    void removeAll();

    void removeByKey(String key);
}
