/*
 * Declares a stories publication storage that adds nothing to the base storage contract.
 */
package ru.ralvoza.space.activities.publications.storage.publications.interfaces;

import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;

public interface IStoriesPublicationStorage extends IBasePublicationStorage {
}
