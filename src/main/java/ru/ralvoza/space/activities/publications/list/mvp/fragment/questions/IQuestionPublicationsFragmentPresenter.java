/*
 * Contract for the questions list presenter: the cache-aware list presenter bound to the
 * publication list fragment view, plus one call that reloads the list and then scrolls it to the
 * top.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.questions;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IIPublicationListWithCachePresenter;

public interface IQuestionPublicationsFragmentPresenter
		extends IIPublicationListWithCachePresenter<IPublicationListFragmentView> {
	void loadPublicationsAndScrollToTop();
}
