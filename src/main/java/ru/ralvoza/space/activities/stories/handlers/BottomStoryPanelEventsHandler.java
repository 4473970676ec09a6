/*
 * Handles the like, comment, save and share buttons of a story's bottom panel. Every action with a
 * non-null message id records an analytics event with a story-specific name. Like, save and share
 * then start the matching request on a state service taken from the PublicationStateService
 * singleton, while comment only tracks.
 */
package ru.ralvoza.space.activities.stories.handlers;

import java.util.Map;

import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.publications.handlers.BottomPanelEventsHandler;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;

public class BottomStoryPanelEventsHandler extends BottomPanelEventsHandler {

    public BottomStoryPanelEventsHandler(IAppEventsTrackers eventTracker,
                                            String eventSource) {
        super(eventTracker, eventSource);
    }

    @Override
    public void likeClick(Integer messageId, boolean liked, Integer likesCount) {
        // Without a message id nothing is tracked and no like request is started.
        if (messageId == null) {
            return;
        }
        // liked picks the event name (true gives TapLikeFromStory) and is passed on unchanged with
        // likesCount to the like-state request.
        String eventName = liked ? "TapLikeFromStory" : "TapRemoveLikeFromStory";
        trackEvent(eventName, messageId);
        PublicationStateService.getService().getPublicationLikeStateService().startLikeStateRequest(messageId, liked, likesCount);
    }

    @Override
    public void commentClick(Integer messageId) {
        if (messageId == null) {
            return;
        }

        // Comment taps are only tracked here; no state request is made.
        trackEvent("TapButtonCommentFromStory", messageId);
    }

    @Override
    public void saveClick(Integer messageId, boolean added) {
        if (messageId == null) {
            return;
        }
        // added true means the post is being saved, matching the TapSaveFromStory name, and is
        // passed unchanged to the save request.
        String eventName = added ? "TapSaveFromStory" : "TapRemoveSavePostFromStory";
        trackEvent(eventName, messageId);
        PublicationStateService.getService().getPublicationSaveStateService().startSaveStateRequest(messageId, added);
    }

    @Override
    public void shareClick(Integer messageId) {
        if (messageId == null) {
            return;
        }

        // Share builds the post properties directly from the Mixpanel producer. When no producer
        // is available tracking is skipped, but the share request below still starts.
        MixpanelEventProducer eventProducer = eventTracker.getMixpanelEventProducer();
        if (eventProducer != null) {
            Map<String, Object> postProperties = eventProducer.preparePostProperties(messageId);
            eventProducer.trackMap(prepareEvent("TapShareFromStory"), postProperties);
        }


        PublicationStateService.getService().getShareMessageStateService().startShareRequest(messageId);
    }
}
