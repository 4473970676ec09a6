/*
 * Supplies the MVP library with a new IExtendedPortfolioView$$State as the view state for this
 * presenter on each request.
 */
package ru.ralvoza.space.activities.portfolio.extended.main;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ExtendedPortfolioPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new IExtendedPortfolioView$$State();
    }
}
