/*
 * Declares a publication storage whose load is scoped by both a folder id and a topic id.
 */
package ru.ralvoza.space.activities.publications.storage.publications.interfaces;

import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;

public interface IExtendedPortfolioPublicationStorage extends IBasePublicationStorage {

    void loadPublications(String folderId, String topicId);

}
