/*
 * Presenter contract for the asset-details screen, extending the publication-list presenter. It
 * takes the main view plus two fragment views, then reacts to chart point and currency selections
 * and to refresh and chart-reload requests.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product;

import java.util.Date;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.IAdditionalInfoPortfolioView;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.publications.IPortfolioPublicationView;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;

public interface IExtendedAssetDetailsPresenter extends IBasePublicationListsPresenter {
    /**
     * The main view, which receives the header, chart, profit and error drawing calls.
     */
    void setView(IExtendedAssetDetailsView view);

    void setPostsView(IPortfolioPublicationView postsPortfolioView);

    void setAdditionalInfoView(IAdditionalInfoPortfolioView additionalInfoPortfolioView);

    void update();

    /**
     * The selected chart point is passed as a Date, not as its position in the point list.
     */
    void selectChartPoint(Date selectedDate);

    void selectCurrency(String selectedCurrency);

    void reloadChart();
}
