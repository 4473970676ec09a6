/*
 * Binds the generic publication list presenter contract to the quotation publications page view
 * type.
 */
package ru.ralvoza.space.activities.quotations.details.fragment.publication;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;

public interface IQuotationDetailsPublicationsPresenter extends IPublicationListPresenter<IQuotationDetailsPublicationsPageView> {
}
