/*
 * Contract for a portfolio product's publications list: the base list view, plus removing
 * placeholder rows and passing an error view up.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.publications;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IBasePublicationListView;

public interface IPortfolioPublicationView extends IBasePublicationListView {
    void hidePlaceHolders();
    void addErrorView(ErrorViewModel errorViewModel);
}
