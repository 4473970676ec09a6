/*
 * Declares no methods of its own; every view method comes from IBaseQuotationDetailsView.
 */
package ru.ralvoza.space.activities.quotations.details.view;

public interface IBondDetailsView extends IBaseQuotationDetailsView {
}
