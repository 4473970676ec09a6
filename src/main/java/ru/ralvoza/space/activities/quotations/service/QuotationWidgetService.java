/*
 * Fills the quotation list for one widget from a local repository rather than REST; the query
 * argument is ignored.
 */
package ru.ralvoza.space.activities.quotations.service;

import ru.ralvoza.space.network.error.APIError;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.Utils;

import rx.Subscription;

public class QuotationWidgetService extends AbstractQuotationService {

    private Subscription loadSubscription;
    private int widgetId;

    public QuotationWidgetService(int widgetId) {
        this.widgetId = widgetId;
    }

    @Override
    public void loadData(String query) {
        // After the first list or error the subscription is dropped through Utils.unsubscribe;
        // cancel does the same if called before a result arrives.
        loadSubscription = RepositoryManager.getQuotationWidgetRepository()
                .getWidgetQuotations(widgetId)
                .subscribe(quotationEntities -> {
                    updateItems(quotationEntities);
                    Utils.unsubscribe(loadSubscription);
                }, throwable -> {
                    onError(new APIError());
                    Utils.unsubscribe(loadSubscription);
                });
    }


    @Override
    public void cancel() {
        Utils.unsubscribe(loadSubscription);
    }
}
