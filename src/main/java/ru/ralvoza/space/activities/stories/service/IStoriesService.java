/*
 * Declares the list-screen story operations on view items, covering cached and network loads,
 * placeholder lists, paging checks, cache cleanup and a stream of extra pages.
 */
package ru.ralvoza.space.activities.stories.service;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.BaseStoryViewItem;

import rx.Observable;
import rx.subjects.PublishSubject;

interface IStoriesService {

    Observable<List<BaseStoryViewItem>> loadRestStoriesWithCacheAndAdditional();

    List<BaseStoryViewItem> loadLastStoriesFromCacheWithPlaceholders();

    boolean hasMorePublications();

    List<BaseStoryViewItem> getPlaceHolderForStoriesList();

    Observable<List<BaseStoryViewItem>> loadRestStoriesWithCache();

    Observable<List<BaseStoryViewItem>> loadAllStoriesFromCache();

    /**
     * Emits only a failure or null; the items of a successful page arrive through the subject from
     * onMoreLoadedSubject instead.
     */
    Observable<Throwable> loadMorePublications();

    PublishSubject<List<BaseStoryViewItem>> onMoreLoadedSubject();
    Observable<Void> cleanStories();
}
