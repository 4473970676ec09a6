/*
 * Declares the publication editor's data operations: system parameters, publishing an edited item,
 * a cache for the draft, and removing a remote shared message by id.
 */
package ru.ralvoza.space.activities.publications.editor;

import ru.ralvoza.space.network.responses.PublicationCreateResponse;
import ru.ralvoza.space.network.responses.SystemParams;

import rx.Observable;

interface IPublicationEditorModel {

    Observable<SystemParams> loadSystemParams();

    Observable<PublicationCreateResponse> publish(PublicationEditorItem publicationItem);

    /**
     * saveCache stores the editor item and removeCache drops it, so together they control a draft
     * that can be restored later.
     */
    void saveCache(PublicationEditorItem publicationItem);
    void removeCache();
    void removeRemote(String shareMessageId);
}
