/*
 * Declares a publication storage that loads publications for any number of topics passed as
 * varargs.
 */
package ru.ralvoza.space.activities.publications.storage.publications.interfaces;

import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;

public interface IPublicationByTopicsStorage extends IBasePublicationStorage {
    void loadPublications(String... topics);
}
