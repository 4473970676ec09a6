package ru.ralvoza.space.activities.publications.storage.publications.interfaces;

import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;

/**
 * Интерфейс получения данных о публикации
 */
public interface ISinglePublicationStorage extends IBasePublicationStorage {
}
