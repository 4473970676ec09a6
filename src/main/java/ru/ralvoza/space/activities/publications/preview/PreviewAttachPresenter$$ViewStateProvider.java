/*
 * Gives the presenter a new IPreviewAttachView$$State, the view state through which its
 * getViewState() commands reach attached views.
 */
package ru.ralvoza.space.activities.publications.preview;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PreviewAttachPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new IPreviewAttachView$$State();
    }

}
