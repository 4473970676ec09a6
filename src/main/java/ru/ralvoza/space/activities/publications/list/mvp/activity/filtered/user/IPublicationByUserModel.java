/*
 * Declares the two network reads behind the by-user screen: a user's profile and their sales info,
 * each looked up by user id and delivered as an Rx stream.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.user;

import ru.ralvoza.space.network.responses.SalesInfoResponse;
import ru.ralvoza.space.network.responses.UserResponse;

import rx.Observable;

public interface IPublicationByUserModel {

    Observable<UserResponse> getUserById(String id);

    Observable<SalesInfoResponse> getSalesInfo(String id);

}
