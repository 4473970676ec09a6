/*
 * Equity details model; it adds nothing to the shared quotation details model.
 */
package ru.ralvoza.space.activities.quotations.details.model;

public class EquityDetailsModel extends QuotationDetailsModel implements IEquityDetailsModel {
}
