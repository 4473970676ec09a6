/*
 * Fetches autocomplete user matches from the REST user service, running the request on a new
 * thread and delivering results on the Android main thread, so subscribers may touch views
 * directly.
 */
package ru.ralvoza.space.activities.selectuser;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.UsersResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class SelectUserModel implements ISelectUserModel {

  @Override
  public Observable<UsersResponse> loadUsersByQuery(String query) {
    return RestClient.getUserService().autocomplete(query)
                     .subscribeOn(Schedulers.newThread())
                     .observeOn(AndroidSchedulers.mainThread());
  }
}
