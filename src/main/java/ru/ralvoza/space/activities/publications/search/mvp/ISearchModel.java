/*
 * Data source for search. Each query call returns an RxJava Observable of a response for top
 * searches, topics or users matching a query. The source can also store a submitted query.
 */
package ru.ralvoza.space.activities.publications.search.mvp;

import ru.ralvoza.space.network.responses.TopSearchResponse;
import ru.ralvoza.space.network.responses.TopicsResponse;
import ru.ralvoza.space.network.responses.UsersResponse;

import rx.Observable;

public interface ISearchModel {

    Observable<TopSearchResponse> getTopSearches();

    Observable<TopicsResponse> getTopics(String query);

    Observable<UsersResponse> getUsers(String query);

    void saveSearchQuery(String query);

}
