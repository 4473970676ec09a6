/*
 * Presenter for the questions publication list, backed by a QuestionPublicationsStorage. Cache
 * queries and cache loads go through that storage looked up by interface, and each becomes a no-op
 * when no storage is found. A reload-and-scroll request sets a one-shot flag that showItems
 * consumes after the base class has rendered the items.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.questions;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.AbstractStorageSimpleListPresenter;
import ru.ralvoza.space.activities.publications.storage.publications.QuestionPublicationsStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IQuestionPublicationsStorage;

public class QuestionPublicationsFragmentPresenter extends AbstractStorageSimpleListPresenter implements IQuestionPublicationsFragmentPresenter {

	/**
	 * One-shot flag: set by loadPublicationsAndScrollToTop and cleared by the first showItems that
	 * follows, so only that render jumps to the top.
	 */
	private boolean needToScrollToTop = false;

	@Override
	protected IQuestionPublicationsStorage initStorage() {
		return new QuestionPublicationsStorage();
	}


	@Override
	public boolean hasPublicationsInCache() {
		// Without a storage there is nothing cached, so the method reports false rather than
		// failing.
		IQuestionPublicationsStorage publicationStorage = getStorage(IQuestionPublicationsStorage.class);
		if (publicationStorage == null) {
			return false;
		}
		return publicationStorage.hasPublicationsWithCache();
	}

	/**
	 * Загрузка публикаций с использованием кэша.
	 */
	@Override
	public void loadPublicationWithCache() {
		IQuestionPublicationsStorage publicationStorage = getStorage(IQuestionPublicationsStorage.class);
		if (publicationStorage == null) {
			return;
		}
		publicationStorage.loadPublicationsWithCache();
	}

	/**
	 * Обновить страницу и проскролить список наверх
	 */
	@Override
	public void loadPublicationsAndScrollToTop() {
		needToScrollToTop = true;//проскролить список наверх при первичном отображении
		loadPublications();
	}


	@Override
	protected void showItems() {
		super.showItems();
		// The flag is checked after super.showItems so the scroll applies to the newly rendered
		// list; clearing it keeps later renders, such as paging, at the user's position.
		if (needToScrollToTop) {
			view.scrollToTop();//проскролить список наверх при первичном отображении
			needToScrollToTop = false;
		}
	}
}
