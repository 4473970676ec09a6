/*
 * Returns a new IPublicationDetailsListView$$State on each call; Moxy uses such a view state to
 * record view commands and replay them when a view attaches again.
 */
package ru.ralvoza.space.activities.publications.details.fragment.list;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PublicationDetailsListPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new IPublicationDetailsListView$$State();
  }
}
