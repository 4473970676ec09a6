/*
 * Fetches the ideas list through the REST client's product service. The request is subscribed on a
 * new thread and results are delivered on the Android main thread, so subscribers can update views
 * directly.
 */
package ru.ralvoza.space.activities.showcase.list.mvp.base;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.IdeasListResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShowcaseModel implements IShowcaseModel {

    @Override
    public Observable<IdeasListResponse> getIdeasList(String category, String tag, boolean grouped) {
        return RestClient.getProductService()
                .getIdeasList(category, tag, grouped)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
