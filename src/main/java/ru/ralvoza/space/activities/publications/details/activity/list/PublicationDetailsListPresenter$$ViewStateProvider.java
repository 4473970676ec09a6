/*
 * Supplies the presenter's view state: every getViewState call returns a new
 * IPublicationDetailsListView$$State, which plugs into the MVP library's ViewStateProvider hook.
 */
package ru.ralvoza.space.activities.publications.details.activity.list;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PublicationDetailsListPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new IPublicationDetailsListView$$State();
    }
}
