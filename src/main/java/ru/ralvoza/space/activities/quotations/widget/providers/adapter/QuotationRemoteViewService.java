/*
 * Supplies the widget's list with a QuotationWidgetItemAdapter built from the application context
 * and the intent that bound the service.
 */
package ru.ralvoza.space.activities.quotations.widget.providers.adapter;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class QuotationRemoteViewService extends RemoteViewsService {

    public QuotationRemoteViewService() {
        super();
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new QuotationWidgetItemAdapter(getApplicationContext(), intent);

    }

}
