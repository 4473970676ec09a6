/*
 * Declares a publication storage that loads the publications belonging to one user id.
 */
package ru.ralvoza.space.activities.publications.storage.publications.interfaces;

import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;

public interface IPublicationByUserStorage extends IBasePublicationStorage {
    void loadPublications(String userId);
}
