/*
 * Builds event names by appending a source suffix to an event name, logging both parts with Timber
 * first.
 */
package ru.ralvoza.space.activities.publications.handlers.base;

import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;

import timber.log.Timber;

public class BaseEventsHandler {
    protected IAppEventsTrackers eventTracker;
    protected String eventsSource;


    public BaseEventsHandler(IAppEventsTrackers eventsTracker, String eventsSource) {
        this.eventTracker = eventsTracker;
        this.eventsSource = eventsSource;
    }

    protected String prepareEvent(String eventName) {
        Timber.d("eventName %s", eventName);
        Timber.d("trackEventSource %s", eventsSource);

        // Plain concatenation with no separator, e.g. "open" with source "Feed" gives "openFeed".
        return eventName + eventsSource;
    }

    /**
     * Same as prepareEvent, but uses the caller's source instead of the stored eventsSource.
     */
    protected String prepareEventDiffSource(String eventName, String source) {
        Timber.d("eventName %s", eventName);
        Timber.d("trackEventSource %s", source);

        return eventName + source;
    }
}
