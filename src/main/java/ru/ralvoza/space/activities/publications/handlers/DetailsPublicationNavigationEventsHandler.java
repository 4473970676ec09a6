/*
 * Narrows the general publication navigation handler for a details screen. Opening a publication's
 * details does nothing here. A repost opens a shared-message details screen for the parent item. A
 * comment request runs a caller-supplied action instead of navigating. Events recorded here add a
 * comment id to the post properties, and reposts use a separate details event source. The
 * four-argument constructor leaves detailsEventSource and startCommentAction unset, so comment
 * requests are then ignored and repost tracking gets a null source.
 */
package ru.ralvoza.space.activities.publications.handlers;

import android.app.Activity;

import java.util.Map;

import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.publications.details.activity.DetailsActivityStarter;
import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;

import rx.functions.Action0;

public class DetailsPublicationNavigationEventsHandler extends PublicationNavigationEventsHandler {


    /**
     * Event source for repost taps, used in place of the eventsSource passed to the parent.
     */
    protected String detailsEventSource;

    /**
     * Runs for every comment request. It is null when built with the four-argument constructor,
     * which makes those requests no-ops.
     */
    protected Action0 startCommentAction;

    public DetailsPublicationNavigationEventsHandler(Activity parentActivity,
                                                        IAppEventsTrackers eventTracker,
                                                        IPublicationSourceProvider sourceProvider,
                                                        String eventsSource) {
        super(parentActivity, eventTracker, sourceProvider, eventsSource);
    }

    public DetailsPublicationNavigationEventsHandler(Activity parentActivity,
                                                        IAppEventsTrackers eventTracker,
                                                        IPublicationSourceProvider sourceProvider,
                                                        String eventsSource,
                                                        String detailsEventSource,
                                                        int detailsRequestCode,
                                                        Action0 startCommentAction) {

        super(parentActivity,eventTracker, sourceProvider, eventsSource, detailsRequestCode);

        this.detailsEventSource = detailsEventSource;
        this.startCommentAction = startCommentAction;
    }


    /**
     * Left empty, so a details tap here neither records an event nor navigates.
     */
    @Override
    public void showPublicationDetails(Integer publicationId) {
    }

    @Override
    public void showRePost(final PublicationViewItem parent, Integer rePostId) {
        // The event is recorded against rePostId with the parent's parent-comment id. The screen
        // is then opened for the parent item, not for the repost id.
        trackEventWithDiffSource("TapRepostFrom", rePostId, parent.getParentCommentId(), detailsEventSource);
        DetailsActivityStarter.startSingleForSharedMessage(parentActivity, parent);
    }

    @Override
    public void showPublicationDetailsWithComment(Integer publicationId, Integer commentId, String source) {
        // The publicationId, commentId and source arguments are not used. Only the stored action
        // decides what happens.
        Action0 callback = this.startCommentAction;
        if(callback == null) return;
        callback.call();
    }




    /**
     * Like the parent's trackEvent, but the properties also carry commentId when it is non-null.
     * Nothing is recorded when there is no producer.
     */
    protected void trackEvent(String eventName, Integer publicationId, Integer commentId) {
        MixpanelEventProducer producer = eventTracker.getMixpanelEventProducer();
        if(producer != null) {
            producer.trackMap(prepareEvent(eventName),  prepareCommentProperties(publicationId, commentId));
        }
    }

    protected void trackEventWithDiffSource(String eventName, Integer publicationId, Integer commentId, String source) {
        MixpanelEventProducer producer = eventTracker.getMixpanelEventProducer();
        if(producer != null) {
            producer.trackMap(prepareEventDiffSource(eventName, source), prepareCommentProperties(publicationId, commentId));
        }
    }

    private Map<String, Object> prepareCommentProperties(Integer postId, Integer commentId) {
        // Both callers reach this only after a non-null producer check, because the producer is
        // fetched again here and used unguarded. For example, postId 5 and commentId 12 give the
        // post properties plus commentId=12, while a null commentId leaves the map as built.
        Map<String, Object> source = eventTracker.getMixpanelEventProducer().preparePostProperties(postId);
        if(commentId != null) {
            source.put("commentId", commentId);
        }
        return source;
    }






}
