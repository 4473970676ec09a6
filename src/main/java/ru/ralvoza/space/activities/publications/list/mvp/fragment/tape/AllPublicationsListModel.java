/*
 * Model for the main feed presenter: it runs publication loads on a given storage and provides the
 * stories stream from the StoriesService singleton. Every storage method treats a null storage as
 * nothing to do.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.tape;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.BaseStoryViewItem;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IAllPublicationsStorage;
import ru.ralvoza.space.activities.stories.service.StoriesService;

import rx.Observable;

import timber.log.Timber;

public class AllPublicationsListModel implements IAllPublicationsListModel {

	@Override
	public void loadPublicationsWithCache(IAllPublicationsStorage storage) {
		Timber.d("loadPublicationWithCache");
		if (storage == null) {
			return;
		}
		// Any running load is cancelled first, so only the newest request delivers results to the
		// storage.
		storage.cancelLoad();
		storage.loadPublicationsWithCache();
	}

	@Override
	public boolean hasPublicationsInCache(IAllPublicationsStorage storage) {
		if (storage == null) {
			return false;
		}
		return storage.hasPublicationsWithCache();
	}

	@Override
	public Observable<List<BaseStoryViewItem>> loadStories() {
		// The stream combines REST stories with cached and additional items; the presenter
		// subscribes to it and handles any errors.
		return StoriesService.getInstance().loadRestStoriesWithCacheAndAdditional();
	}
}
