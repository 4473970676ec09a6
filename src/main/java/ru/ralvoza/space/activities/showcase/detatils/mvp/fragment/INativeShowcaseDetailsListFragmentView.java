/*
 * Declares what a showcase details screen can show beyond a plain publication list: a product
 * drawn for a chart period, period tabs, row refreshes and a placeholder for publications that are
 * still loading. The fragment in this package implements it and gets its presenter through
 * setPresenter.
 */
package ru.ralvoza.space.activities.showcase.detatils.mvp.fragment;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseChartPeriod;
import ru.ralvoza.space.activities.showcase.list.adapter.WhatChangeNotify;

import rx.functions.Action0;

public interface INativeShowcaseDetailsListFragmentView extends IPublicationListFragmentView {

	void showProductDataItem(ProductDataItem productDataItem, ShowcaseChartPeriod period);

	void showPeriods(List<ShowcaseChartPeriod> chartPeriods, ShowcaseChartPeriod period);

	void hidePeriods();

	/**
	 * The fragment's version refreshes every row, and passes the kinds of change as a payload only
	 * when at least one is given.
	 */
	void onItemChanged(String productId, WhatChangeNotify... whatChangeNotify);

	void setPresenter(INativeShowcaseDetailsListPresenter presenter);

	@Override
	void showInternetError(Action0 onErrorHandle);

	@Override
	void showUnknownError(Action0 onErrorHandle);

	void showPublicationsLoadPlaceHolder();

	void hidePublicationsPlaceholder();
}
