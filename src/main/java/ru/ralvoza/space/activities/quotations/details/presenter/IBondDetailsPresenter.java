package ru.ralvoza.space.activities.quotations.details.presenter;

/**
 * Bond details presenter contract, with nothing added to the shared quotation operations.
 */
public interface IBondDetailsPresenter extends IQuotationBaseDetailsPresenter{
}
