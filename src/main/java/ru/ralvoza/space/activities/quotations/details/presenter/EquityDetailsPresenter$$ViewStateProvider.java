/*
 * Gives Moxy a new IEquityDetailsView$$State whenever EquityDetailsPresenter needs a view state,
 * so commands sent to the view are kept and replayed when a view attaches.
 */
package ru.ralvoza.space.activities.quotations.details.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.ralvoza.space.activities.quotations.details.view.IEquityDetailsView$$State;

public class EquityDetailsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new IEquityDetailsView$$State();
    }
}
