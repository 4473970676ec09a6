/*
 * Publication storage for a set of topics sent as one comma-joined string.
 * loadPublications(String...) removes duplicate topics and joins them. loadAllWithParams takes the
 * already joined string from the bundle. Both store it before the shared first-page load runs, and
 * the field is reused for load-more requests. getParameters writes the joined string back under
 * the "topics" key.
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ru.ralvoza.space.activities.publications.storage.base.BasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IPublicationByTopicsStorage;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.PublicationListResponse;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class TopicsPublicationStorage extends BasePublicationStorage implements IPublicationByTopicsStorage {

	private final String TOPICS = "topics";
	private String topics;

	@Override
	public void loadPublications(String... topics) {
		loadPublicationsInternal(prepareTopics(topics));
	}

	private String prepareTopics(String... topics) {
		// No topics or an empty array gives null, which is then sent as the topics query.
		if (topics == null || topics.length == 0) {
			return null;
		}

		// Duplicates are dropped through a HashSet, whose iteration order is not defined. For
		// example, ("a", "b", "a") may join as "a,b" or "b,a".
		Set<String> unique = new HashSet<>(Arrays.asList(topics));
		return Utils.join(",", unique);
	}

	private void loadPublicationsInternal(String topics) {
		this.topics = topics;
		loadPublications();
	}

	@Override
	protected Observable<PublicationListResponse> loadMorePublications(String url) {
		return RestClient.getPublicationService()
				.getPublicationsByTopics(topics, url)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	private Observable<PublicationListResponse> startByTopic(String topics) {
		return RestClient.getPublicationService()
				.getPublicationsByTopics(topics, null)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public void loadPublications() {
		// Shared request as in the other storages: the clearing subscriber is attached before
		// autoConnect starts the call through startLoadAll.
		ConnectableObservable<PublicationListResponse> observablePublicationResponse = startByTopic(topics).publish();

		observablePublicationResponse.subscribe(publicationListResponse -> {
					resetList();
				},
				error -> {
					Timber.d(error, "getByTopicsPublications");
				});

		startLoadAll(observablePublicationResponse.autoConnect());
	}

	@Override
	public void loadAllWithParams(Bundle params) {
		cancelLoad();
		// The saved string is used as it is, without splitting or removing duplicates again.
		this.topics = params.getString(TOPICS);
		loadPublicationsInternal(this.topics);
	}

	@Override
	public Bundle getParameters() {
		final Bundle bundle = new Bundle();
		bundle.putString(TOPICS, topics);
		return bundle;
	}

}
