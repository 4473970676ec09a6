/*
 * Fetches a user, or that user's sales info, through the REST user service. Both streams do the
 * request on the IO scheduler and deliver results on the Android main thread, so subscribers may
 * touch views directly.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.user;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.SalesInfoResponse;
import ru.ralvoza.space.network.responses.UserResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublicationByUserModel implements IPublicationByUserModel {

    @Override
    public Observable<UserResponse> getUserById(String id) {
        return RestClient
                .getUserService()
                .getUserById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SalesInfoResponse> getSalesInfo(String id) {
        return RestClient
                .getUserService()
                .getUserSalesInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
