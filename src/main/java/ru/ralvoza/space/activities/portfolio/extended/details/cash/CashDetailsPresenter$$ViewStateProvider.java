/*
 * Supplies the presenter's Moxy view state; each getViewState call builds a new
 * ICashDetailsView$$State instead of reusing one.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class CashDetailsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ICashDetailsView$$State();
    }
}
