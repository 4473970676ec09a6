/*
 * Wraps the publication service's requests for the single details page. Each request runs on an io
 * thread and delivers on the Android main thread, so presenters can touch views directly in their
 * subscribers.
 */
package ru.ralvoza.space.activities.publications.details.fragment.single;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.PublicationListResponse;
import ru.ralvoza.space.network.responses.PublicationResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SingleDetailsPageModel implements ISingleDetailsPageModel {

    public SingleDetailsPageModel(){}

    @Override
    public Observable<PublicationListResponse> getPopularMessages() {
        return RestClient.getPublicationService()
                .getPopularMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicationResponse> getPublicationById(String id) {
        // Fetches one publication by its id as a string.
        return RestClient.getPublicationService()
                .getPublicationById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicationResponse> getPublicationBySharedMessage(String sharedMessageId) {
        // Fetches the publication that a shared message points to; the presenter uses this when it
        // has only a rePostId.
        return RestClient.getPublicationService()
                .getPublicationBySharedMessageId(sharedMessageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
