/*
 * Supplies the view state Moxy uses for AllStoriesListPresenter: a new IAllStoriesListView$$State
 * that queues and replays view commands.
 */
package ru.ralvoza.space.activities.stories;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class AllStoriesListPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new IAllStoriesListView$$State();
    }
}
