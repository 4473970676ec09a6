/*
 * Supplies view state for the presenter: each getViewState call returns a new
 * IPublicationDetailsSingleView$$State, typed as an MvpViewState of some MvpView.
 */
package ru.ralvoza.space.activities.publications.details.activity.single;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PublicationDetailsSinglePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new IPublicationDetailsSingleView$$State();
    }
}
