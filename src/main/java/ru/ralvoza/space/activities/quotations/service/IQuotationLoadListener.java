/*
 * Load-result callback over a quotation list, plus a call when one quotation is replaced in place.
 */
package ru.ralvoza.space.activities.quotations.service;

import java.util.List;

import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.network.callback.EntityCallback;

public interface IQuotationLoadListener extends EntityCallback<List<QuotationEntity>> {
    void onItemUpdate(QuotationEntity entity);
}
