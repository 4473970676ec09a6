/*
 * Fragment base that exposes the host activity's Mixpanel, Facebook and Yandex event producers.
 * Each getter returns a producer only while the fragment is attached to a TrackEventsActivity and
 * returns null otherwise, so callers must handle null.
 */
package ru.ralvoza.space.activities.base.fragment;

import androidx.fragment.app.Fragment;

import ru.ralvoza.space.activities.base.activity.tracker.TrackEventsActivity;
import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.utilities.trackers.FacebookEventsProducer;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;
import ru.ralvoza.space.utilities.trackers.YandexEventsProducer;

public class TrackEventsFragment extends Fragment implements IAppEventsTrackers {

    @Override
    public MixpanelEventProducer getMixpanelEventProducer() {
        if (isParentActivityTrackEvents()) {
            // The cast is guarded by isParentActivityTrackEvents, so a host of another type yields
            // null, not ClassCastException.
            return ((TrackEventsActivity) getActivity()).getMixpanelEventProducer();
        }

        return null;
    }

    @Override
    public FacebookEventsProducer getFacebookEventsProducer() {
        if (isParentActivityTrackEvents()) {
            return ((TrackEventsActivity) getActivity()).getFacebookEventsProducer();
        }

        return null;

    }

    @Override
    public YandexEventsProducer getYandexEventsProducer() {
        if (isParentActivityTrackEvents()) {
            return ((TrackEventsActivity) getActivity()).getYandexEventsProducer();
        }

        return null;
    }

    /**
     * False both when detached and when the host is some other activity type.
     */
    private boolean isParentActivityTrackEvents() {
        if (getActivity() == null) {
            return false;
        }

        return getActivity() instanceof TrackEventsActivity;
    }

    /**
     * Drops the event silently when no Mixpanel producer is reachable; only the bare event name is
     * sent.
     */
    protected void trackEvent(String eventName) {
        MixpanelEventProducer producer = getMixpanelEventProducer();
        if(producer == null) {
            return;
        }

        producer.track(eventName);
    }
}
