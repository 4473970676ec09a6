/*
 * Publication storage for one label. The first page and later pages come from the publication
 * service's label query, with a null url for the first page and the load-more url afterwards. Both
 * are subscribed on the io scheduler and observed on the main thread. The label round-trips
 * through getParameters and loadAllWithParams under the "Label" key.
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import android.os.Bundle;

import ru.ralvoza.space.activities.publications.storage.base.BasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IPublicationByTopicStorage;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.PublicationListResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class TopicPublicationStorage extends BasePublicationStorage implements IPublicationByTopicStorage {

	private final String LABEL = "Label";
	private String label;

	@Override
	public void loadPublications(String label) {
		// The field is set first because both the first-page and the load-more requests read it.
		this.label = label;
		loadPublications();
	}

	@Override
	protected Observable<PublicationListResponse> loadMorePublications(String url) {
		return RestClient.getPublicationService()
				.getPublicationByLabel(label, url)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	private Observable<PublicationListResponse> startByTopic(String label) {
		return RestClient.getPublicationService()
				.getPublicationByLabel(label, null)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public void loadPublications() {
		// publish lets the clearing subscriber and startLoadAll share one request. autoConnect
		// starts the request only once startLoadAll's side subscribes, so every response clears
		// the list before the base class handles it.
		ConnectableObservable<PublicationListResponse> observablePublicationResponse = startByTopic(label).publish();

		observablePublicationResponse.subscribe(publicationListResponse -> {
					resetList();
				},
				error -> {
					Timber.d(error, "getByLabelPublications");
				});

		startLoadAll(observablePublicationResponse.autoConnect());
	}

	@Override
	public void loadAllWithParams(Bundle params) {
		cancelLoad();
		// A bundle without "Label" leaves the label null.
		this.label = params.getString(LABEL);
		loadPublications();
	}

	@Override
	public Bundle getParameters() {
		// A new bundle on each call, keyed the same way loadAllWithParams reads it.
		final Bundle bundle = new Bundle();

		bundle.putString(LABEL, label);

		return bundle;
	}
}
