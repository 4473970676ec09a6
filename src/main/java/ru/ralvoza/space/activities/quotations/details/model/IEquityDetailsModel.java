/*
 * Equity details contract, adding nothing to the shared quotation details model contract.
 */
package ru.ralvoza.space.activities.quotations.details.model;

public interface IEquityDetailsModel extends IQuotationDetailsModel {
}
