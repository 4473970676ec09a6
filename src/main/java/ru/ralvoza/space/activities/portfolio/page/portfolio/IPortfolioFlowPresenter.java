/*
 * Presenter contract that joins every fragment callback with lifecycle hooks and with the queries
 * the host activity calls back, such as isPortfolioSizeChanged and getCurrentPhone.
 */
package ru.ralvoza.space.activities.portfolio.page.portfolio;

import ru.ralvoza.space.activities.portfolio.extended.main.IPortfolioMainCallback;

public interface IPortfolioFlowPresenter<V extends IPortfolioFlowHostView, M extends IPortfolioFlowModel>
    extends IPortfolioCallbacks,
    IPortfolioMainCallback
{
    void onResume();

    void onDestroy();

    void startWithCurrency(String currency);

    boolean isPortfolioSizeChanged();
    void openSetPinActivity();
    String getCurrentPhone();
}
