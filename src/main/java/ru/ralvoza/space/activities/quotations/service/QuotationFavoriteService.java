/*
 * Loads the user's favorite quotations over REST and, on each successful load, records in the
 * current user's repository whether any favorites exist.
 */
package ru.ralvoza.space.activities.quotations.service;

import java.util.List;

import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.QuotationsListResponse;
import ru.ralvoza.space.repositories.RepositoryManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class QuotationFavoriteService extends AbstractQuotationRestService {

    @Override
    protected Observable<QuotationsListResponse> request(String query) {
        // Same threading as the by-type search: the request runs on a new thread and results
        // arrive on the main thread.
        return RestClient.getQuotationsService()
                .getFavorites(query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onLoaded(List<QuotationEntity> data) {
        // The flag update is started before listeners are told of the new list.
        checkFavoritesState(data);
        super.onLoaded(data);
    }

    private void checkFavoritesState(List<QuotationEntity> data) {
        // A null or empty list marks the user as having no favorites; a failed update is only
        // logged.
        boolean hasFavorites = data != null && !data.isEmpty();
        RepositoryManager.getCurrentUserRepository()
                .setHasUserFavoriteQuotations(hasFavorites)
                .subscribe(currentUserEntity -> Timber.d("user updated"),
                        throwable -> {
                            Timber.d(throwable, "error while update user");
                            Timber.d(throwable);
                        });
    }
}
