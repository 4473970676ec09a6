/*
 * Contract for the main feed presenter: the cache-aware list presenter for the publication list
 * fragment view, plus reload-and-scroll-to-top and rebuilding the stories tape from cache.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.tape;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IIPublicationListWithCachePresenter;

public interface IAllPublicationListPresenter
		extends IIPublicationListWithCachePresenter<IPublicationListFragmentView> {
	void loadPublicationsAndScrollToTop();

	void reloadStoriesFromCache();
}
