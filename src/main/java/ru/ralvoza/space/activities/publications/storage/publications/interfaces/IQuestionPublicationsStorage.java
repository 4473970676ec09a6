/*
 * Declares a question publication storage with a cached load and a check for whether cached
 * publications exist.
 */
package ru.ralvoza.space.activities.publications.storage.publications.interfaces;

import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;

public interface IQuestionPublicationsStorage extends IBasePublicationStorage {
    void loadPublicationsWithCache();

    boolean hasPublicationsWithCache();
}
