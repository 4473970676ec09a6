/*
 * Thin model that sends a new comment for a publication and returns the server response as an
 * Observable.
 */
package ru.ralvoza.space.activities.publications.details.activity.base;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublicationDetailsModel {

    public PublicationDetailsModel() {

    }

    /**
     * The request runs on the IO scheduler, and the response or error reaches subscribers on the
     * main thread, so they may update views directly.
     */
    public Observable<BaseResponse> sendComment(String publicationId, String commentText) {
        return RestClient.getPublicationService()
                .addComment(publicationId, commentText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
