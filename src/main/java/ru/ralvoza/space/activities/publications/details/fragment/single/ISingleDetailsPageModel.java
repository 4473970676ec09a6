/*
 * Model for the single-publication page. Besides fetching a publication by id, it fetches the
 * popular messages list and resolves a publication from a shared-message id, each as an RxJava
 * Observable.
 */
package ru.ralvoza.space.activities.publications.details.fragment.single;

import ru.ralvoza.space.activities.publications.details.fragment.base.IDetailsPageModel;
import ru.ralvoza.space.network.responses.PublicationListResponse;
import ru.ralvoza.space.network.responses.PublicationResponse;

import rx.Observable;

public interface ISingleDetailsPageModel extends IDetailsPageModel {
    Observable<PublicationListResponse> getPopularMessages();

    Observable<PublicationResponse> getPublicationBySharedMessage(String id);
}
