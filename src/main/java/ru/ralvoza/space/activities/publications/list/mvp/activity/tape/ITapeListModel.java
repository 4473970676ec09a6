/*
 * Feed model contract that extends the base publication list model with loading the topic catalog
 * as an RxJava Observable of catalog lists.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.tape;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IPublicationListModel;
import ru.ralvoza.space.network.responses.TopicCatalog;

import rx.Observable;

public interface ITapeListModel extends IPublicationListModel {

    Observable<List<TopicCatalog>> loadTopicsCatalog();
}
