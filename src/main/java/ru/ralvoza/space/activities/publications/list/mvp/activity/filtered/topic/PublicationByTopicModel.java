/*
 * Fetches topic info for a label from the publication REST service. The request runs on the io
 * scheduler and its result is delivered on the Android main thread, so subscribers can touch
 * views.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.topic;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.TopicInfoResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublicationByTopicModel implements IPublicationByTopicModel {

	@Override
	public Observable<TopicInfoResponse> getTopicInfo(String label) {
		return RestClient.getPublicationService().getTopicInfo(label)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}
}
