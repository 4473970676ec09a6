/*
 * Presenter contract for the feed screen. It loads filter categories and receives the view's
 * cached page fragments keyed by page id. It tracks the current page by id, maps pager positions
 * to page configs, supplies the support phone and reports error state for each page.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.tape;

import java.util.Map;

import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.PublicationListFragment;

public interface IPublicationListsPresenter extends IBasePublicationListsPresenter {

    void loadFilterCategories();

    void setupChildViews(Map<String, PublicationListFragment> cachedFragments);

    void setCurrentPageById(String id);

    String getCurrentPageId();

    PublicationPageConfig getPageByIndex(int position);

    void onBackFromEditor();

    String getSupportPhone();

    boolean isChildPresentError(String key);
}
