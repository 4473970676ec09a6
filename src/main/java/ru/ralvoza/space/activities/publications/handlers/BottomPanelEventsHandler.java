/*
 * Reacts to the like, comment, save and share buttons under a publication. Each handler ignores a
 * null publication id. It then sends an analytics event whose name prepareEvent builds from the
 * source, and except for comment taps it starts the matching request in PublicationStateService.
 * Tracking is skipped when no analytics producer is available, but the state request still goes
 * out.
 */
package ru.ralvoza.space.activities.publications.handlers;

import java.util.Map;

import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.publications.adapters.events.BottomPanelEvents;
import ru.ralvoza.space.activities.publications.handlers.base.BaseEventsHandler;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;

public class BottomPanelEventsHandler extends BaseEventsHandler implements BottomPanelEvents {

    public BottomPanelEventsHandler(IAppEventsTrackers eventTracker, String eventsSource) {
        super(eventTracker, eventsSource);
    }

    @Override
    public void likeClick(Integer publicationId, boolean like, Integer likeCount) {
        // A missing id stops everything, so neither an event nor a like request is sent.
        if (publicationId == null)
            return;

        // The event name depends on direction: true is a like, false removes one.
        String event = like ? "TapLikeFrom" : "TapRemoveLikeFrom";
        trackEvent(event, publicationId);

        // The current like count is passed along with the new state.
        PublicationStateService.getService()
                .getPublicationLikeStateService()
                .startLikeStateRequest(publicationId, like, likeCount);
    }

    @Override
    public void commentClick(Integer publicationId) {
        if (publicationId == null) return;
        // Comment taps are only tracked here; no state request follows.
        trackEvent("TapButtonCommentFrom", publicationId);
    }

    @Override
    public void saveClick(Integer publicationId, boolean save) {
        if (publicationId == null) return;
        trackEvent(save ? "TapSaveFrom" : "TapRemoveSavePostFrom", publicationId);

        PublicationStateService.getService().getPublicationSaveStateService()
                .startSaveStateRequest(publicationId, save);
    }

    @Override
    public void shareClick(Integer publicationId) {
        if (publicationId == null) return;

        MixpanelEventProducer producer = eventTracker.getMixpanelEventProducer();
        // Same null guard as trackEvent, written inline because the share event needs nothing
        // extra.
        if (producer != null) {
            final Map<String, Object> properties = producer.preparePostProperties(publicationId);
            producer.trackMap(prepareEvent("TapShareFrom"), properties);
        }

        // The share request goes out whether or not tracking happened.
        PublicationStateService.getService().getShareMessageStateService()
                .startShareRequest(publicationId);
    }

    protected void trackEvent(String event, Integer publicationId) {
        MixpanelEventProducer producer = eventTracker.getMixpanelEventProducer();
        // Without an analytics producer the event is dropped silently.
        if (producer != null)
            producer.trackMap(prepareEvent(event), producer.preparePostProperties(publicationId));
    }
}
