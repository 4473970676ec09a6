/*
 * Supplies search data to the presenter as Rx observables that do their work on the io scheduler
 * and deliver on the Android main thread. Top searches are read from the local
 * SearchHistoryStorage and wrapped in a TopSearchResponse, while users and topics come from the
 * REST autocomplete endpoints for the current query. saveSearchQuery writes the query into that
 * same history, so saved queries appear in later top-search lists.
 */
package ru.ralvoza.space.activities.publications.search.mvp;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.TopSearchResponse;
import ru.ralvoza.space.network.responses.TopicsResponse;
import ru.ralvoza.space.network.responses.UsersResponse;
import ru.ralvoza.space.utilities.SearchHistoryStorage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchModel implements ISearchModel {

    private SearchHistoryStorage searchHistoryStorage;

    public SearchModel() {
        searchHistoryStorage = new SearchHistoryStorage(AtonApplication.getApp());
    }

    @Override
    public Observable<TopSearchResponse> getTopSearches() {

        // Each subscription reads the history again, so a query saved after an earlier emission
        // appears on the next subscribe.
        return Observable.<TopSearchResponse>create(topSearchResponseSubscriber -> {
            TopSearchResponse response = new TopSearchResponse();
            response.setResult(searchHistoryStorage.getSearchHistory());
            topSearchResponseSubscriber.onNext(response);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void saveSearchQuery(String query) {
        searchHistoryStorage.updateSearchHistory(query);
    }

    @Override
    public Observable<UsersResponse> getUsers(String currentQuery) {
        return RestClient.getUserService().autocomplete(currentQuery).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TopicsResponse> getTopics(String currentQuery) {
        return RestClient.getPublicationService().getTagsAutocomplete(currentQuery).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
