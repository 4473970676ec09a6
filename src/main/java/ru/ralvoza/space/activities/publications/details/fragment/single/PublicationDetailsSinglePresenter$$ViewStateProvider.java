/*
 * Supplies the presenter's view state: each call returns a fresh
 * IPublicationDetailsSingleView$$State that relays commands to IPublicationDetailsSingleView.
 */
package ru.ralvoza.space.activities.publications.details.fragment.single;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PublicationDetailsSinglePresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new IPublicationDetailsSingleView$$State();
  }
}
