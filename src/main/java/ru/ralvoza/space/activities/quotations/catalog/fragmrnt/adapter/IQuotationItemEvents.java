/*
 * Callback through which the quotation list reports a tapped row's key and type.
 */
package ru.ralvoza.space.activities.quotations.catalog.fragmrnt.adapter;

import ru.ralvoza.space.network.responses.QuotationType;

public interface IQuotationItemEvents {

    void onQuotationItemSelected(String key, QuotationType quotationType);

}
