/*
 * Presenter contract for the questions list screen: the activity hands it two views, its own and
 * the list fragment's, then forwards new-post taps and returns from the editor.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.questions;

import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;

public interface IQuestionPublicationsListsPresenter extends IBasePublicationListsPresenter {

    boolean isChildPresentError();
    void setPostsView(IPublicationListFragmentView view);
    void setView(IQuestionPublicationsView view);
    void createNewMessage();

    void onBackFromEditor();
}
