/*
 * Supplies the general publication feed to the cached base storage. The first page is requested
 * with a null cursor, and later pages pass the id of the last publication held. Both requests run
 * on a new thread and deliver results on the Android main thread. The cache id "all" is what
 * getStorageCacheId hands the base class, and the two with-cache methods only forward to the
 * base's internal versions.
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import android.os.Bundle;

import ru.ralvoza.space.activities.publications.storage.base.BaseCachedPublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IAllPublicationsStorage;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.PublicationListResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllPublicationsStorage extends BaseCachedPublicationStorage
        implements IAllPublicationsStorage {

    /**
     * Key returned by getStorageCacheId; it differs from the "questions" id of the question feed.
     */
    public static final String CACHE_STORAGE_ID = "all";

    @Override
    public void loadPublicationsWithCache() {
        loadPublicationsWithCacheInternal();
    }

    @Override
    public boolean hasPublicationsWithCache() {
        return hasPublicationsWithCacheInternal();
    }

    @Override
    protected Observable<PublicationListResponse> loadAll() {
        // Passing null where loadMorePublications passes a last publication id asks for the list
        // from its start.
        return RestClient.getPublicationService()
                .getAllPublications(null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected Observable<PublicationListResponse> loadMorePublications(String lastPublicationId) {
        return RestClient.getPublicationService()
                .getAllPublications(lastPublicationId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void loadAllWithParams(Bundle params) {
        // The bundle is ignored because this feed takes no parameters, and getParameters returns
        // null to match; cancelLoad runs before the new load so an earlier request is not left
        // running alongside it.
        cancelLoad();
        loadPublications();
    }

    @Override
    public Bundle getParameters() {
        return null;
    }

    @Override
    protected String getStorageCacheId() {
        return CACHE_STORAGE_ID;
    }

}
