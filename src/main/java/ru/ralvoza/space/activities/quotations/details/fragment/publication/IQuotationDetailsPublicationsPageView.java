/*
 * Contract for the publications page of a quotation details screen: list and chart view calls,
 * plus the error, loading placeholder and placeholder removal calls the presenter drives.
 */
package ru.ralvoza.space.activities.quotations.details.fragment.publication;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.quotations.details.fragment.IViewWithChart;

public interface IQuotationDetailsPublicationsPageView extends IPublicationListFragmentView, IViewWithChart {
  void addErrorView(ErrorViewModel errorViewModel);
  void showPublicationsLoadPlaceHolder();
  void hidePlaceHolders();
}
