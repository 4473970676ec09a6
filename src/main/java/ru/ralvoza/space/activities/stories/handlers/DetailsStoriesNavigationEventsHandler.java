/*
 * Story variant of the details navigation handler. It changes only reposting: the tap is tracked
 * with the story event name, the post's parent comment id and the details event source, then the
 * post opens as a single shared message in the details screen. All other navigation and the
 * constructor arguments pass straight to DetailsPublicationNavigationEventsHandler.
 */
package ru.ralvoza.space.activities.stories.handlers;

import android.app.Activity;

import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.publications.details.activity.DetailsActivityStarter;
import ru.ralvoza.space.activities.publications.handlers.DetailsPublicationNavigationEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;

import rx.functions.Action0;

public class DetailsStoriesNavigationEventsHandler extends DetailsPublicationNavigationEventsHandler {

    public DetailsStoriesNavigationEventsHandler(Activity activity,
                                                    IAppEventsTrackers eventTracker,
                                                    IPublicationSourceProvider publicationSourceProvider,
                                                    String eventSource,
                                                    String additionalSource,
                                                    int sourceType,
                                                    Action0 needRefresh) {
        super(activity, eventTracker, publicationSourceProvider, eventSource, additionalSource, sourceType, needRefresh);
    }

    @Override
    public void showRePost(PublicationViewItem post, Integer messageId) {
        // Tracking comes before the screen starts, so the event is recorded from this screen. The
        // parent comment id goes into the event along with the message id.
        trackEventWithDiffSource("TapRepostFromStory", messageId, post.getParentCommentId(), detailsEventSource);
        DetailsActivityStarter.startSingleForSharedMessage(parentActivity, post);
    }
}
