/*
 * Fetches quotations of one fixed type, searched by the query, over REST.
 */
package ru.ralvoza.space.activities.quotations.service;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.network.responses.QuotationsListResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuotationByTypeService extends AbstractQuotationRestService {

    private QuotationType type;

    public QuotationByTypeService(QuotationType type) {
        this.type = type;
    }

    @Override
    protected Observable<QuotationsListResponse> request(String query) {
        // The type is sent by its enum name; the call runs on a new thread and results are
        // delivered on the Android main thread, where the base class notifies listeners.
        return RestClient.getQuotationsService()
                .searchQuotations(type.name(), query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
