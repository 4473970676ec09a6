/*
 * Extends the base list view contract with calls a presenter can make on a feed fragment: load
 * more elements, scroll to or report the scroll position, open the stories screen or a
 * publication's details, reload smoothly, and check whether the view is ready.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IBasePublicationListView;

public interface IPublicationListFragmentView extends IBasePublicationListView {

    void loadAdditionalElements();

    void scrollToTop();

    int getScrollOffset();

    void openAllStoriesActivity(boolean needStoryRequest);

    void openPublicationDetails(int selectedPublicationId, String navigationId);

    void smoothReload(boolean userSwitchContents);

    enum EmptyMode{
        SIMPLE,
        WITH_ARROW
    }
    boolean isViewReady();
}
