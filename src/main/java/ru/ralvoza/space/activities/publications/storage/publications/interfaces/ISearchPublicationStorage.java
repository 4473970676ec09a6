/*
 * Declares a publication storage that adds one operation: searching publications that match a
 * given text.
 */
package ru.ralvoza.space.activities.publications.storage.publications.interfaces;

import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;

/**
 * Интерфейс получения данных о публикации
 */
public interface ISearchPublicationStorage extends IBasePublicationStorage {
    void searchPublications(String searchText);
}
