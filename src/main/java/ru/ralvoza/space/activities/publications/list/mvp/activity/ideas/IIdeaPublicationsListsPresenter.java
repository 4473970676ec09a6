/*
 * Presenter contract for the ideas screen: the screen view and the embedded posts list view are
 * attached separately.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.ideas;

import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IBasePublicationListView;

public interface IIdeaPublicationsListsPresenter extends IBasePublicationListsPresenter {

    void setView(IIdeaPublicationsListView view);

    void setPostsView(IBasePublicationListView view);

}
