/*
 * Declares the equity details view type, adding no members to IBaseQuotationDetailsView.
 */
package ru.ralvoza.space.activities.quotations.details.view;

public interface IEquityDetailsView extends IBaseQuotationDetailsView {
}
