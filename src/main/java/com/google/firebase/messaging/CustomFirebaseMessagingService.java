package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

/**
 * Messaging service base that lives in the SDK's package so it can reach the SDK's notification
 * analytics. Every incoming message passes through the overridable zzd(Intent) exactly once and
 * reaches onMessageReceived exactly once, whether it arrives through zzd or straight from the SDK.
 */
public class CustomFirebaseMessagingService extends FirebaseMessagingService {

    /** True while the current message is being handed to onMessageReceived. */
    private boolean delivering;

    /**
     * Logs an FCM notification open (the SDK's "_no" event) when the intent started an activity
     * from an FCM notification that has analytics enabled; other intents are ignored.
     */
    public static void forceLogNotificationOpen(Intent intent) {
        if (intent != null && intent.getExtras() != null && zzp.zzd(intent)) {
            zzp.zza(intent);
        }
    }

    /**
     * Handles an incoming message intent: a data or notification message ("gcm" or no type) goes to
     * onMessageReceived as a RemoteMessage built from the extras, a "deleted_messages" one to
     * onDeletedMessages. Does nothing when called while that message is already being delivered.
     */
    public void zzd(Intent intent) {
        if (delivering || intent == null) {
            return;
        }
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String type = extras.getString("message_type");
        if (type == null || "gcm".equals(type)) {
            delivering = true;
            try {
                onMessageReceived(new RemoteMessage(extras));
            } finally {
                delivering = false;
            }
        } else if ("deleted_messages".equals(type)) {
            onDeletedMessages();
        }
    }

    /** A message the SDK delivers directly is also passed through zzd, before the subclass handles it. */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (!delivering && remoteMessage != null) {
            delivering = true;
            try {
                zzd(remoteMessage.toIntent());
            } finally {
                delivering = false;
            }
        }
    }
}
