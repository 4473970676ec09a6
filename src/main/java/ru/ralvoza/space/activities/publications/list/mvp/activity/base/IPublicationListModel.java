/*
 * Model contract for storing the push notification token.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.base;

public interface IPublicationListModel {
	void setPushNotificationToken(String pushNotificationToken);
}
