/*
 * Stores the push notification token by handing it to the push notification repository obtained
 * from RepositoryManager.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.base;

import ru.ralvoza.space.repositories.RepositoryManager;

public class PublicationListModel implements IPublicationListModel {

	@Override
	public void setPushNotificationToken(String token) {
		RepositoryManager.getPushNotificationRepository().setPushNotificationToken(token);
	}
}
