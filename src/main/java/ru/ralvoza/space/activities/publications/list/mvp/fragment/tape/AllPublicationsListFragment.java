/*
 * List fragment for the main feed. It creates itself through the base PublicationListFragment
 * factories and changes one thing, the loading placeholder, which reserves a stories row above the
 * publication blanks.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.tape;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.BlankItem;
import ru.ralvoza.space.activities.publications.list.model.StoryViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.PublicationListFragment;

public class AllPublicationsListFragment extends PublicationListFragment {

	public static PublicationListFragment createInstance(IPublicationListFragmentView.EmptyMode pEmptyMode, String pListCatalogName) {
		// Passing this class to the base factory makes it build an AllPublicationsListFragment
		// rather than the plain fragment.
		return createInstance(pEmptyMode, pListCatalogName, AllPublicationsListFragment.class);
	}

	public static PublicationListFragment createInstance(IPublicationListFragmentView.EmptyMode pEmptyMode, int pEmptyModeTextRes,
			int pEmptyModeButtonTextRes, String pListCatalogName) {
		return createInstance(pEmptyMode, pEmptyModeTextRes, pEmptyModeButtonTextRes, pListCatalogName, AllPublicationsListFragment.class);
	}

	/**
	 * Инициализация контента заглушки.
	 * Добавляет заглушку под сторис.
	 */
	@Override
	protected List<ViewItem> initBlank() {
		// The placeholder has three rows: an empty story item where the stories tape will appear,
		// followed by two blank publication items.
		List<ViewItem> blankList = new ArrayList<>();
		blankList.add(StoryViewItem.createEmpty());
		blankList.add(BlankItem.create());
		blankList.add(BlankItem.create());
		return blankList;
	}
}
