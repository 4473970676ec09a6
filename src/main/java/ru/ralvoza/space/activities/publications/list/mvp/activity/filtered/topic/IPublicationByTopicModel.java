/*
 * Model contract that fetches a topic's info by label as an Observable.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.topic;

import ru.ralvoza.space.network.responses.TopicInfoResponse;

import rx.Observable;

public interface IPublicationByTopicModel {
	Observable<TopicInfoResponse> getTopicInfo(String label);
}
