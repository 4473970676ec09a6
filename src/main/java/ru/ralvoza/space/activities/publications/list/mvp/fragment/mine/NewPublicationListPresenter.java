/*
 * Presenter for the publication list fragment that shows the user's publications awaiting
 * moderation; it inherits all list handling from AbstractStorageSimpleListPresenter and only plugs
 * in a NewPublicationStorage as the data source.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.mine;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.AbstractStorageSimpleListPresenter;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.NewPublicationStorage;

/**
 * Презентер для {@code PublicationListFragment}.
 * Список публикаций на модерации у пользователя.
 */
public class NewPublicationListPresenter extends AbstractStorageSimpleListPresenter {


	@Override
	protected IBasePublicationStorage initStorage() {
		return new NewPublicationStorage();
	}
}
