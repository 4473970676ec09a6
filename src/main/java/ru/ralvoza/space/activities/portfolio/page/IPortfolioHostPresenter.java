/*
 * Presenter contract for the portfolio host. The activity passes in the model and the view through
 * the setters before it triggers either init request.
 */
package ru.ralvoza.space.activities.portfolio.page;

import ru.ralvoza.space.activities.portfolio.page.account.IOpenAccountFlowPresenter;

public interface IPortfolioHostPresenter<V extends IPortfolioHostView, M extends IPortfolioHostModel> extends IOpenAccountFlowPresenter<V, M> {
    void setModel(IPortfolioHostModel model);

    void setView(IPortfolioHostView view);

    void startInitRequest();

    void startAtonxInitRequest();
}
