/*
 * Provides the details screen's network calls through the REST client's product service, on top of
 * the publication-list model. Each request is subscribed on a new background thread and delivered
 * on the Android main thread, so subscribers may update views directly.
 */
package ru.ralvoza.space.activities.showcase.detatils.mvp.activity;

import ru.ralvoza.space.activities.publications.list.mvp.activity.base.PublicationListModel;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.IdeaResponse;
import ru.ralvoza.space.network.responses.ProductBuyResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NativeShowcaseDetailsModel extends PublicationListModel implements INativeShowcaseDetailsModel{

    @Override
    public Observable<IdeaResponse> getDetails(String id) {
        return RestClient.getProductService()
                .getIdea(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ProductBuyResponse> buyProduct(String id) {
        return RestClient.getProductService()
                .buyProduct(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
