/*
 * Presenter for the publication list fragment that shows the user's saved publications; it
 * inherits all list handling from AbstractStorageSimpleListPresenter and only plugs in a
 * SavedPublicationStorage as the data source.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.mine;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.AbstractStorageSimpleListPresenter;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.SavedPublicationStorage;

/**
 * Презентер для {@code PublicationListFragment}.
 * Список сохранённых публикаций пользователя.
 */
public class SavedPublicationListPresenter extends AbstractStorageSimpleListPresenter {


	@Override
	protected IBasePublicationStorage initStorage() {
		return new SavedPublicationStorage();
	}
}
