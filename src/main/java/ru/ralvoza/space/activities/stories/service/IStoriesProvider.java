/*
 * Declares the raw story source: whether stories are held, a full fresh request, the held pages,
 * and paging by URL.
 */
package ru.ralvoza.space.activities.stories.service;

import ru.ralvoza.space.network.responses.StoriesListResponse;

import rx.Observable;

public interface IStoriesProvider {
    boolean hasStories();
    Observable<StoriesListResponse> requestAll();
    Observable<StoriesListResponse> getCurrentStories();
    Observable<StoriesListResponse> loadMore(String url);
}
