/*
 * Builds the `PendingIntent` that opens bond details for one quotation from a widget.
 * `prepareBundle` packs the key and widget id under the "DATA" extra.
 */
package ru.ralvoza.space.activities.quotations.details.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class QuotationDetailsBondWidgetActivity extends BondsDetailsActivity {
    private static int requestCode;

    public static PendingIntent preparePendingStartIntent(Context context, String quotationKey, int widgetId) {
        Intent intent = new Intent(context, QuotationDetailsBondWidgetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("DATA", prepareBundle(quotationKey, widgetId));
        // The incremented static request code makes each call's `PendingIntent` distinct, so
        // `FLAG_UPDATE_CURRENT` doesn't overwrite another widget's extras.
        return PendingIntent.getActivity(context, ++requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
