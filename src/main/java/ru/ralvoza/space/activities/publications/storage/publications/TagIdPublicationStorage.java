/*
 * Publication storage for a single tag id. The first page is fetched from the publication service
 * with a null url and later pages with the load-more url. A response that is an error of the
 * message-not-found kind is turned into a successful empty one before the base class sees it. The
 * tag id is kept as a string and round-trips through getParameters and loadAllWithParams under the
 * "tagId" key.
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import android.os.Bundle;

import java.util.Collections;

import ru.ralvoza.space.activities.publications.storage.base.BasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IPublicationByTagIdStorage;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.PublicationListResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class TagIdPublicationStorage extends BasePublicationStorage implements IPublicationByTagIdStorage {

	private final String TAG_ID = "tagId";
	private String tagId;

	@Override
	protected Observable<PublicationListResponse> loadMorePublications(String url) {
		// Later pages pass through the same not-found rewrite as the first page, so paging past
		// the end does not surface as an error either.
		Observable<PublicationListResponse> observable = RestClient.getPublicationService()
				.getPublicationByTagId(tagId, url);
		return wrapMessageNotFound(observable).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public void loadPublications(Long tagId) {
		// String.valueOf on a null Long gives the text "null", not a null reference.
		this.tagId = String.valueOf(tagId);
		loadPublications();
	}

	@Override
	public void loadPublications() {
		// Every successful response clears the list, including one rewritten from not-found. The
		// clearing subscriber is attached before autoConnect starts the request.
		ConnectableObservable<PublicationListResponse> observable = startByTagId(tagId).publish();

		observable.subscribe(publicationListResponse -> resetList(),
				error -> Timber.d(error, "getByLabelPublications"));

		startLoadAll(observable.autoConnect());
	}

	private Observable<PublicationListResponse> startByTagId(String tagId) {
		Observable<PublicationListResponse> closeablePublicationObservable = RestClient.getPublicationService()
				.getPublicationByTagId(tagId, null);
		return wrapMessageNotFound(closeablePublicationObservable).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public void loadAllWithParams(Bundle params) {
		cancelLoad();
		// A bundle without the "tagId" key leaves the tag id null.
		this.tagId = params.getString(TAG_ID);
		loadPublications();
	}

	private Observable<PublicationListResponse> wrapMessageNotFound(
			Observable<PublicationListResponse> networkObserver) {
		return networkObserver.map(response -> {
			// Only a response that is both an error and a message-not-found is changed, and it is
			// changed in place. This runs inside the map, on the io scheduler, before observeOn
			// moves the result to the main thread.
			if (response != null && response.isError() && response.isMessageNotFound()) {
				//подавляем ошибку
				response.setStatus("ok");
				response.setMessages(Collections.emptyList());
				response.setError(null);
			}
			return response;
		});
	}

	@Override
	public Bundle getParameters() {
		// A new bundle is built on each call, with the same key that loadAllWithParams reads.
		final Bundle bundle = new Bundle();

		bundle.putString(TAG_ID, tagId);

		return bundle;
	}
}
