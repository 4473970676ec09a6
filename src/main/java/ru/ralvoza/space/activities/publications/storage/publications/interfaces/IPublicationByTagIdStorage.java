/*
 * Declares a publication storage that loads the publications linked to one tag id.
 */
package ru.ralvoza.space.activities.publications.storage.publications.interfaces;

import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;

public interface IPublicationByTagIdStorage extends IBasePublicationStorage {
    void loadPublications(Long tagId);
}
