/*
 * Supplies a new INativePollView$$State as the view state that NativePollPresenter hands to its
 * attached views.
 */
package ru.ralvoza.space.activities.nativepoll.mvp;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class NativePollPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new INativePollView$$State();
    }
}
