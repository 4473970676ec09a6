/*
 * Filtered list view that can also draw the topic the list is filtered by.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.topic;

import ru.ralvoza.space.activities.publications.list.model.TopicViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base.IBaseFilterListView;

public interface IPublicationByTopicView extends IBaseFilterListView{
	void drawTopic(TopicViewItem topic);
}
