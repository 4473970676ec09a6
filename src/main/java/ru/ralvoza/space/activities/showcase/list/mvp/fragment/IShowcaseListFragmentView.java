/*
 * Operations a presenter drives on the showcase list screen: drawing items for a chart period,
 * showing or hiding period tabs, scrolling, stopping the refresh indicator, forwarding navigation,
 * and notifying item changes with optional payloads. The error display calls the presenter makes
 * come from IBaseUIView.
 */
package ru.ralvoza.space.activities.showcase.list.mvp.fragment;

import java.util.List;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataList;
import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseChartPeriod;
import ru.ralvoza.space.activities.showcase.list.adapter.WhatChangeNotify;

public interface IShowcaseListFragmentView extends IBaseUIView {

    void removePullToRefreshLoader();

    void scrollToTop();

    void showItems(ProductDataList productDataList, ShowcaseChartPeriod period);

    void showPeriods(List<ShowcaseChartPeriod> periods, ShowcaseChartPeriod currentPeriod);

    void hidePeriods();

    void showDetails(ProductDataItem product);

    void closeToMainShowcase();

    void scrollToPosition(int position);

    void onItemChanged(String productId, WhatChangeNotify... payloads);

    void smoothReload();
}
