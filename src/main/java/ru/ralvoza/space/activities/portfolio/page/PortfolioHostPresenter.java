/*
 * Default presenter for the portfolio host. It keeps the view and model set by the activity and
 * exposes them to the OpenAccountFlowPresenter base through getView and getModel, so both setters
 * must run before any request. Both init entry points run the same account check.
 */
package ru.ralvoza.space.activities.portfolio.page;

import ru.ralvoza.space.activities.portfolio.page.account.OpenAccountFlowPresenter;
import ru.ralvoza.space.network.responses.PortfolioResponse;

import rx.functions.Action0;

public class PortfolioHostPresenter extends OpenAccountFlowPresenter<IPortfolioHostView, IPortfolioHostModel>
        implements IPortfolioHostPresenter {

    private IPortfolioHostView view;
    private IPortfolioHostModel model;

    public PortfolioHostPresenter() {
        super();
    }

    @Override
    protected IPortfolioHostView getView() {
        return view;
    }

    @Override
    public void setView(IPortfolioHostView view) {
        this.view = view;
    }

    @Override
    protected IPortfolioHostModel getModel() {
        return model;
    }

    @Override
    public void setModel(IPortfolioHostModel model) {
        this.model = model;
    }

    @Override
    public void startInitRequest() {
        checkAccountsRequest();
    }

    @Override
    public void startAtonxInitRequest() {
       checkAccountsRequest();
    }

    /**
     * A portfolio loading error shows the generic error screen, and any other unhandled failure
     * shows the connection error. Both screens keep the retry callback.
     */
    @Override
    protected void processUncatchedUnknownError(PortfolioResponse response, Action0 retryCallback) {
        if(response.isPortfolioLoadingError()) {
            view.showUnknownError(retryCallback);
        } else {
            view.showInternetError(retryCallback);
        }
    }

}
