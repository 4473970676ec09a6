package ru.ralvoza.space.activities.publications.list.mvp.fragment.tape;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.BaseStoryViewItem;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IAllPublicationsStorage;

import rx.Observable;

public interface IAllPublicationsListModel {
	/**
	 * Проверяет наличие публикаций в кэше.
	 *
	 * @return {@code true} публикации в кэше найдены, {@code false} публикации в кэше не найдены
	 */
	boolean hasPublicationsInCache(IAllPublicationsStorage storage);

	/**
	 * Starts a cache-backed load of publications. The shown implementation does nothing for a null
	 * storage.
	 */
	void loadPublicationsWithCache(IAllPublicationsStorage storage);

	/**
	 * Загрузка сторис.
	 *
	 * @return поток со списком сторис
	 */
	Observable<List<BaseStoryViewItem>> loadStories();
}
