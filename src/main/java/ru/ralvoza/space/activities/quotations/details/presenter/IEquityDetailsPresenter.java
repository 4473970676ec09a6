package ru.ralvoza.space.activities.quotations.details.presenter;

/**
 * Equity details presenter contract, with nothing added to the shared quotation operations.
 */
public interface IEquityDetailsPresenter extends IQuotationBaseDetailsPresenter{
}
