/*
 * Operations the quotation detail screens call on their presenter: loading and refreshing
 * quotation and chart data, choosing a chart period, favourites, buying, opening the portfolio,
 * publications and lifecycle hooks.
 */
package ru.ralvoza.space.activities.quotations.details.presenter;

import ru.ralvoza.space.activities.quotations.details.fragment.publication.IQuotationDetailsPublicationsPageView;

public interface IQuotationBaseDetailsPresenter {
    void init();

    void updateQuotations();

    void updateChartEquity();

    void update();

    void selectPeriodById(int id);

    void setFavorite(boolean isFavoriteNew);

    void buyProduct();

    void openPortfolio();

    /* Publications Presenter methods */
    void setPostsView(IQuotationDetailsPublicationsPageView view);

    void onResume();
    void onDestroy();
}
