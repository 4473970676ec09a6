/*
 * Source of user search results for a free-text query, as an Observable.
 */
package ru.ralvoza.space.activities.selectuser;

import ru.ralvoza.space.network.responses.UsersResponse;

import rx.Observable;

interface ISelectUserModel {

  Observable<UsersResponse> loadUsersByQuery(String query);

}
