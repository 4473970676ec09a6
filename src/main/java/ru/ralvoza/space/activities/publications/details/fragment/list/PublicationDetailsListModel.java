/*
 * Fetches one publication by id through the REST client's publication service. The request runs on
 * the RxJava io scheduler and its result is delivered on the Android main thread, so subscribers
 * can update views directly.
 */
package ru.ralvoza.space.activities.publications.details.fragment.list;

import ru.ralvoza.space.activities.publications.details.fragment.base.IDetailsPageModel;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.PublicationResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublicationDetailsListModel implements IDetailsPageModel {

    @Override
    public Observable<PublicationResponse> getPublicationById(String id) {
        return RestClient.getPublicationService().getPublicationById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
