package ru.ralvoza.space.activities.publications.details.fragment.base;

import ru.ralvoza.space.network.responses.PublicationResponse;

import rx.Observable;

/**
 * The presenter passes its Integer id converted with toString.
 */
public interface IDetailsPageModel {

    /**
     * Загрузка публикации по идентификатору
     *
     * @param publicationId идентификатор публикации
     * @return ответ сервера с публикацией
     */
    Observable<PublicationResponse> getPublicationById(
            String publicationId);

}
