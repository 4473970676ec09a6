/*
 * Presenter contract for filtered list screens. Beyond the base lifecycle calls, it takes the
 * screen view and the list fragment view separately and receives count and list-update callbacks.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;

public interface IPublicationFilterListPresenter<V extends IBaseUIView> extends IBasePublicationListsPresenter{
	void onDrawCounts(int allCount, int anonimCount);
	void onUpdateList();
	void setView(V view);
	void setPostsView(IPublicationListFragmentView view);
}
