/*
 * Presenter for the publication list fragment that shows the user's own publications; every list
 * behaviour comes from AbstractStorageSimpleListPresenter, and this class only supplies the
 * OwnPublicationStorage the list reads from.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.mine;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.AbstractStorageSimpleListPresenter;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.OwnPublicationStorage;

/**
 * Презентер для {@code PublicationListFragment}.
 * Список публикаций пользователя.
 */
public class MinePublicationListPresenter extends AbstractStorageSimpleListPresenter {


	@Override
	protected IBasePublicationStorage initStorage() {
		return new OwnPublicationStorage();
	}
}
