/*
 * Turns taps in publication lists into analytics events and screen navigation. Most show methods
 * first record a named event through the Mixpanel producer, skipped when the producer is null.
 * They then open the details screen through the BaseDetailsStarterHandler helpers, passing
 * getStorageName(). User and topic taps start filtered list screens, and back taps go to the
 * activity. The details-screen subclass overrides showPublicationDetails, showRePost and
 * showPublicationDetailsWithComment, so changes to those methods here do not apply on that screen.
 */
package ru.ralvoza.space.activities.publications.handlers;

import android.app.Activity;

import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.details.activity.DetailsActivityStarter;
import ru.ralvoza.space.activities.publications.handlers.base.BaseDetailsStarterHandler;
import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.TopicViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.topic.PublicationByTopicActivity;
import ru.ralvoza.space.activities.company.activity.CompanyDetailsActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.user.PublicationByUserActivity;
import ru.ralvoza.space.network.responses.User;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;

public class PublicationNavigationEventsHandler extends BaseDetailsStarterHandler
        implements PublicationNavigationEvents {

    public PublicationNavigationEventsHandler(Activity parentActivity,
                                                 IAppEventsTrackers eventTracker,
                                                 IPublicationSourceProvider sourceProvider,
                                                 String eventsSource) {
        // The details request code defaults to 0 for this constructor.
        super(parentActivity, eventTracker, sourceProvider, eventsSource, 0);
    }

    public PublicationNavigationEventsHandler(Activity parentActivity,
                                                 IAppEventsTrackers eventTracker,
                                                 IPublicationSourceProvider sourceProvider,
                                                 String eventsSource,
                                                 int detailsRequestCode) {
        super(parentActivity, eventTracker, sourceProvider, eventsSource, detailsRequestCode);
    }

    // PublicationNavigationEvents implementation

    @Override
    public void showPublicationDetails(Integer publicationId) {
        // The event is recorded before navigation. A null producer only skips the event; it never
        // stops the screen from opening.
        trackEvent("TapPostFrom", publicationId);
        openPublicationsDetails(publicationId, getStorageName());
    }

    @Override
    public void showPublicationWithTeaser(Integer publicationId) {
        trackEvent("TapTeaserFrom", publicationId);
        openPublicationsDetails(publicationId, getStorageName());
    }

    @Override
    public void showReadMorePublication(Integer publicationId, String actionFrom) {
        // actionFrom goes into the post properties as the source.
        trackEvent("TapReadMoreFrom", publicationId, actionFrom);
        openPublicationsDetails(publicationId, getStorageName());
    }

    @Override
    public void showPublicationDetailsWithCommentAndKeyboard(Integer parentId, Integer commentId,
                                                                String action, boolean showKeyboard) {
        // No event is recorded here, unlike the Mixpanel variant below, and the action argument is
        // not used.
        this.openPublicationsDetailsAndScrollToEnd(parentId, commentId,
                getStorageName(), showKeyboard);
    }


    @Override
    public void showPublicationDetailsWithCommentAndKeyboardAndMixpanel(Integer publicationId, Integer commentId, String source, boolean showKeyboard) {
        trackEvent("TapCommentFrom", publicationId, source);
        this.openPublicationsDetailsAndScrollToEnd(publicationId,
                commentId, getStorageName(), showKeyboard);
    }

    @Override
    public void showPublicationDetailsWithComment(Integer publicationId, Integer commentId, String source) {
        // Opens details at the comment without recording an event; the source argument is not
        // used.
        openPublicationsDetailsWithComment(publicationId, commentId, getStorageName());
    }

    @Override
    public void showRePost(PublicationViewItem parent, Integer rePostId) {
        // Opens the repost itself by rePostId and ignores parent, whereas the details subclass
        // opens the parent instead.
        trackEvent("TapRepostFrom", rePostId);
        openPublicationsDetails(rePostId, getStorageName());
    }

    @Override
    public void showPopularPublication(PublicationViewItem popularItem) {
        // The event name is passed as is, not through prepareEvent. The screen opens from the item
        // itself via startSingleForPopularMessage rather than by id.
        MixpanelEventProducer producer = eventTracker.getMixpanelEventProducer();
        if(producer != null) {
            producer.trackMap("TapPublicationFromPopular",  producer.preparePostProperties(popularItem.getId()));
        }
        DetailsActivityStarter.startSingleForPopularMessage(parentActivity, popularItem);
    }

    @Override
    public void showUserPublications(User user) {
        // A company profile (one with a company description) opens the company page.
        if (user != null && user.getAdditionalParams() != null && user.getAdditionalParams().isCompany()) {
            CompanyDetailsActivity.start(parentActivity, user);
            return;
        }
        // Also reached for a null user or a user with no additional params. The user is passed on
        // unchanged, null included.
        PublicationByUserActivity.startUser(parentActivity, user);
    }

    @Override
    public void showPublicationsByTopic(TopicViewItem topic) {
        PublicationByTopicActivity.startTopic(parentActivity, topic);
    }

    @Override
    public void onBackClick() {
        // Delegates to the activity's own back handling, so this acts like the system back button.
        parentActivity.onBackPressed();
    }

    // Utilities

    protected void trackEvent(String eventName, Integer publicationId) {
        // The producer is fetched on every call, and the event is silently skipped when it is
        // null.
        MixpanelEventProducer producer = eventTracker.getMixpanelEventProducer();
        if(producer != null) {
            producer.trackMap(prepareEvent(eventName),
                    producer.preparePostProperties(publicationId));
        }
    }

    /**
     * Same as above, but the source is added to the post properties.
     */
    protected void trackEvent(String eventName, Integer publicationId, String source) {
        MixpanelEventProducer producer = eventTracker.getMixpanelEventProducer();
        if(producer != null) {
            producer.trackMap(prepareEvent(eventName),
                    producer.preparePostProperties(publicationId, source));
        }
    }

}
