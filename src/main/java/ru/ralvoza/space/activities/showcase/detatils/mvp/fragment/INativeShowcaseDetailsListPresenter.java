/*
 * Presenter actions the details fragment calls: changePeriod when a period tab is selected,
 * showDetails once the view is created, and buyProduct from the adapter's buy callback.
 */
package ru.ralvoza.space.activities.showcase.detatils.mvp.fragment;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseChartPeriod;

public interface INativeShowcaseDetailsListPresenter
		extends IPublicationListPresenter<INativeShowcaseDetailsListFragmentView> {

	void changePeriod(ShowcaseChartPeriod period);

	void showDetails();

	void buyProduct(String productId);
}
