/*
 * Keeps per-user sales strings that override caller-supplied values. It broadcasts an UPDATED
 * event carrying the user id whenever one is set or the whole map is reset.
 */
package ru.ralvoza.space.activities.publications.state.publication;

import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.ralvoza.space.activities.publications.state.OperationError;
import ru.ralvoza.space.utilities.stateservice.IBroadcastService;
import ru.ralvoza.space.utilities.stateservice.SimpleBroadcastService;

import timber.log.Timber;

public class SalesInfoStateService extends SimpleBroadcastService {
    private static final String PRM_USER_ID = "PRM_USER_ID";

    private Map<String, String> salesInfo = new HashMap<>();


    public SalesInfoStateService() {
        super(OperationError.SALES_UPDATE);
    }

    public static String getUserId(Intent intent) {
        String userId = intent.getStringExtra(PRM_USER_ID);
        // A missing user id extra reads as an empty string.
        return userId == null ? "" : userId;
    }

    public String getUserSales(String userId, String salesCount) {
        String sales = salesInfo.get(userId);
        // Falls back to salesCount until a value is set for this user.
        return sales != null ? sales : salesCount;
    }

    public void setUserSales(String userId, String sales) {
        salesInfo.put(userId, sales);
        onStateChanged(userId);
    }

    public void reset() {
        Timber.d("resetSalesState");
        // Keys are copied before clearing so every user that had a value still gets a
        // notification.
        Set<String> ids = new HashSet<>(salesInfo.keySet());
        salesInfo.clear();
        for (String id : ids) {
            onStateChanged(id);
        }
    }

    private void onStateChanged(String userId) {
        // -1 is used as the item id because entries are keyed by user id strings.
        Intent intent = prepareIntent(-1, OperationError.SALES_UPDATE);
        intent.putExtra(PRM_USER_ID, userId);
        intent.putExtra("PRM_EVENT_TYPE", IBroadcastService.EventType.UPDATED);
        sendIntent(intent);
    }
}
