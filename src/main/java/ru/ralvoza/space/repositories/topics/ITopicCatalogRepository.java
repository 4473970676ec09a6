/*
 * Contract for a topic catalog source: start an update, observe the catalog lists it produces, and
 * clear stored data while reporting success.
 */
package ru.ralvoza.space.repositories.topics;

import java.util.List;

import ru.ralvoza.space.network.responses.TopicCatalog;

import rx.Observable;

public interface ITopicCatalogRepository {
    void beginUpdate();
    Observable<List<TopicCatalog>> getTopicsCatalogSubject();
    Observable<Boolean> clear();
}
