/*
 * Base activity that ties analytics to the activity lifecycle. A Facebook producer is created per
 * activity in onCreate, the Yandex session is paused and resumed along with the activity, and the
 * Mixpanel producer is flushed on destroy. Both the launching intent and any intent later
 * delivered to onNewIntent are passed to the messaging service's notification-open logging, so an
 * open that reuses an existing activity is still recorded. The Mixpanel and Yandex producers come
 * from app-wide holders; only the Facebook one belongs to this instance.
 */
package ru.ralvoza.space.activities.base.activity.tracker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.CustomFirebaseMessagingService;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.utilities.trackers.FacebookEventsProducer;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;
import ru.ralvoza.space.utilities.trackers.TrackerUtils;
import ru.ralvoza.space.utilities.trackers.YandexEventsProducer;

public class TrackEventsActivity extends AppCompatActivity implements IAppEventsTrackers {

    /**
     * Null until onCreate runs, so getFacebookEventsProducer returns null if called earlier.
     */
    private FacebookEventsProducer facebookEventsProducer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookEventsProducer = new FacebookEventsProducer(this);
        CustomFirebaseMessagingService.forceLogNotificationOpen(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CustomFirebaseMessagingService.forceLogNotificationOpen(intent);
    }

    @Override
    protected void onDestroy() {
        // The producer is shared, so every activity destroyed this way flushes the same pending
        // Mixpanel events.
        TrackerUtils.getMixpanelEventProducer().flush();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getYandexEventsProducer().pauseSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getYandexEventsProducer().resumeSession(this);
    }

    @Override
    public MixpanelEventProducer getMixpanelEventProducer() {
        return TrackerUtils.getMixpanelEventProducer();
    }

    @Override
    public FacebookEventsProducer getFacebookEventsProducer() {
        return facebookEventsProducer;
    }

    @Override
    public YandexEventsProducer getYandexEventsProducer() {
        return AtonApplication.getApp().getYandexEventsProducer();
    }
}
