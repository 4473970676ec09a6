/*
 * Adds to the shared publication list presenter a way to attach the company view and the posts
 * list view.
 */
package ru.ralvoza.space.activities.company.activity;

import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;

public interface ICompanyDetailsPresenter extends IBasePublicationListsPresenter {
    void setView(ICompanyDetailsView view);

    void setPostsView(IPublicationListFragmentView publicationsFragment);
}
