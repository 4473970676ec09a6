/*
 * Presenter contract that handles every account-opening fragment callback and can resume the flow
 * from an ESIA code and state.
 */
package ru.ralvoza.space.activities.portfolio.page.account;

import ru.ralvoza.space.activities.portfolio.page.portfolio.IPortfolioFlowPresenter;

public interface IOpenAccountFlowPresenter<V extends IOpenAccountFlowHostView, M extends IOpenAccountFlowModel>
        extends IOpenAccountCallbacks, IPortfolioFlowPresenter<V, M> {
    void startProcessEsia(String code, String state);
}
