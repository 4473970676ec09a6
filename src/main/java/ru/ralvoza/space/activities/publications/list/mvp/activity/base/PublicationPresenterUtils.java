/*
 * Starts a publication list presenter's first load only once, choosing the cache path when the
 * presenter supports a cache and holds cached publications.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.base;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IBasePublicationListView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IIPublicationListWithCachePresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;

public class PublicationPresenterUtils {

	/**
	 * Returns false without loading when the presenter is null or already initialised, and true
	 * once it has started a load. For example, a cache-capable presenter with cached items calls
	 * loadPublicationWithCache, while an empty cache or no cache support leads to
	 * loadPublications.
	 */
	public static <VIEW extends IBasePublicationListView> boolean initialPresenterRequest(IPublicationListPresenter<VIEW> presenter) {
		if(presenter == null || presenter.alreadyInit()){
			return false;
		}
		if(presenter instanceof IIPublicationListWithCachePresenter){
			IIPublicationListWithCachePresenter presenterWithCache = (IIPublicationListWithCachePresenter) presenter;
			if(presenterWithCache.hasPublicationsInCache()){
				presenterWithCache.loadPublicationWithCache();
			}else{
				presenter.loadPublications();
			}
		}else{
			presenter.loadPublications();
		}
		return true;
	}
}
