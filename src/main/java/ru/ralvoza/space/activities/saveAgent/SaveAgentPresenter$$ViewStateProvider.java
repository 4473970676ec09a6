/*
 * Gives SaveAgentPresenter a new ISaveAgentView$$State, the object its getViewState returns.
 */
package ru.ralvoza.space.activities.saveAgent;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class SaveAgentPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ISaveAgentView$$State();
    }
}
