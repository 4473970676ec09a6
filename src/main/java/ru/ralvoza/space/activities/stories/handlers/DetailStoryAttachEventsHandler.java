/*
 * Story-specific handler for taps on attachments in a post or its comments, and on products. Image
 * taps are tracked with story event names before the attachment opens. Each attachment is routed
 * to the video, image or file opener inherited from DetailAttachEventsHandler. A product tap is
 * tracked under the additional source and then opens the showcase.
 */
package ru.ralvoza.space.activities.stories.handlers;

import android.app.Activity;

import java.util.Map;

import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.publications.handlers.DetailAttachEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;
import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.activities.showcase.ShowcaseStarter;

public class DetailStoryAttachEventsHandler extends DetailAttachEventsHandler {

    public DetailStoryAttachEventsHandler(Activity parentActivity,
                                          IAppEventsTrackers eventTracker,
                                          IPublicationSourceProvider publicationSourceProvider,
                                          String eventSource,
                                          String additionalSource,
                                          int detailsSourceType) {
        super(parentActivity, eventTracker, publicationSourceProvider, eventSource, additionalSource, detailsSourceType);
    }

    @Override
    public void attachItemClick(Integer messageId, AttachFileViewItem attach) {
        // Only images are tracked. The video check comes first, so an attachment reporting both
        // video and image is tracked as an image but opened as a video.
        if (attach.isImage()) {
            trackEvent("TapImageInPostFromStory", messageId);
        }
        if (attach.isVideo()) {
            openVideo(messageId, attach);
        } else if (attach.isImage()) {
            openImage(messageId, attach);
        } else {
            // Anything that is neither video nor image opens as a file.
            openFile(messageId, attach);
        }
    }

    @Override
    public void attachItemInCommentClick(Integer messageId, Integer commentId, AttachFileViewItem attach) {
        // Same tracking and routing as attachItemClick, but the comment openers also receive the
        // comment id.
        if (attach.isImage()) {
            trackEvent("TapImageInCommentFromStory", messageId);
        }
        if (attach.isVideo()) {
            openVideoInComment(messageId, commentId, attach);
        } else if (attach.isImage()) {
            openImageInComment(messageId, commentId, attach);
        } else {
            openFileInComment(messageId, commentId, attach);
        }
    }

    private void trackEventWithDiffEventSource(String event, Integer messageId, String eventSource) {
        String eventName = prepareEventDiffSource(event, eventSource);
        Map<String, Object> postProperties = eventTracker.getMixpanelEventProducer()
                .preparePostProperties(messageId);
        eventTracker.getMixpanelEventProducer()
                .trackMap(eventName, postProperties);
    }

    @Override
    public void buyProductClick(Integer subject, String where, String productId) {
        // The event name is built with additionalSource instead of the handler's usual source, and
        // subject is the message id whose post properties are attached.
        String event = prepareEventDiffSource("TapProductFromStory", additionalSource);
        Map<String, Object> postProperties = eventTracker.getMixpanelEventProducer()
                .preparePostProperties(subject);
        eventTracker.getMixpanelEventProducer()
                .trackMap(event, postProperties);
        // The single-details flag is set before startFromPublication, so it is already in place
        // when the showcase is launched.
        ShowcaseStarter.setSingleDetailsFlag(isSingleShowcaseDetails());
        ShowcaseStarter.startFromPublication(parentActivity, where, productId);
    }
}
