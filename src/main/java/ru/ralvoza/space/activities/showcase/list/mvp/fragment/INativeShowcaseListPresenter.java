/*
 * Actions the list fragment calls on its presenter: attaching the view, loading, switching period,
 * showing details, and lifecycle hooks.
 */
package ru.ralvoza.space.activities.showcase.list.mvp.fragment;

import ru.ralvoza.space.activities.showcase.dataitems.ShowcaseChartPeriod;

public interface INativeShowcaseListPresenter {

    void setView(IShowcaseListFragmentView view);

    void loadProducts();

    void changePeriod(ShowcaseChartPeriod currentPeriod);

    void onDestroy();

    void onResume();

    void prepareDetailsData(String productId);
}
