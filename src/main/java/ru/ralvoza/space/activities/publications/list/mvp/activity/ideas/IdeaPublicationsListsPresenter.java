/*
 * Presenter for the ideas screen that delegates all list work to one child presenter for ideas
 * publications. The child is created up front and gets its view through setPostsView. init fires
 * the first request through a shared helper. Resume, destroy and reload are passed straight to the
 * child.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.ideas;

import ru.ralvoza.space.activities.publications.list.mvp.activity.base.PublicationPresenterUtils;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IBasePublicationListView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.ideas.IdeasPublicationsFragmentPresenter;

public class IdeaPublicationsListsPresenter implements IIdeaPublicationsListsPresenter {

  private IIdeaPublicationsListView view;

  /**
   * Owned for this presenter's lifetime and never replaced.
   */
  private IPublicationListPresenter childPresenter;

  public IdeaPublicationsListsPresenter() {
    childPresenter = new IdeasPublicationsFragmentPresenter();
  }

  @Override
  public void init() {
    // Expects setPostsView to have run already, so the child has a view for the first results.
    PublicationPresenterUtils.initialPresenterRequest(childPresenter);
  }

  @Override
  public void onResume() {
    childPresenter.onResume();
  }

  @Override
  public void onDestroy() {
    childPresenter.onDestroy();
  }

  @Override
  public void reload() {
    // A reload is just a fresh publications load on the child.
    childPresenter.loadPublications();
  }

  @Override
  public void setView(IIdeaPublicationsListView view) {
    this.view = view;
  }

  @Override
  public void setPostsView(IBasePublicationListView view) {
    childPresenter.setView(view);
  }

}
