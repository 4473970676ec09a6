/*
 * Declares a publication storage that loads the publications of a single topic.
 */
package ru.ralvoza.space.activities.publications.storage.publications.interfaces;

import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;

public interface IPublicationByTopicStorage extends IBasePublicationStorage {
    void loadPublications(String topic);
}
