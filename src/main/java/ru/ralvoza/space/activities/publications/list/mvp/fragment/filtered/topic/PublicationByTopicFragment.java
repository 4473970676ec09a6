/*
 * Shows an unanimated publication list filtered by topic, whose navigation handler does not reopen
 * the topic already shown. The factory fixes the empty mode to SIMPLE.
 * getPublicationNavigationEvents wraps the stock PublicationNavigationEventsHandler so that a
 * tapped topic is compared with the label held by a PublicationByTopicFragmentPresenter.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.topic;

import android.app.Activity;

import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.handlers.PublicationNavigationEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;
import ru.ralvoza.space.activities.publications.list.model.TopicViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.PublicationListFragmentUnAnimated;

public class PublicationByTopicFragment extends PublicationListFragmentUnAnimated {

    public static PublicationListFragmentUnAnimated createInstance(int emptyTitleResource,
                                                                   int emptyMessageResource,
                                                                   String pageName) {
        // Calls the inherited generic factory with this class, so the fragment created is a
        // PublicationByTopicFragment.
        return createInstance(IPublicationListFragmentView.EmptyMode.SIMPLE,
                emptyTitleResource,
                emptyMessageResource,
                pageName, PublicationByTopicFragment.class);
    }

    @Override
    protected PublicationNavigationEvents getPublicationNavigationEvents(Activity activity, IAppEventsTrackers trackers, IPublicationSourceProvider providerWithArgs, String eventsSource, int detailsRequestCode) {
        return new PublicationNavigationEventsHandler (activity, trackers, providerWithArgs, eventsSource, detailsRequestCode) {
            @Override
            public void showPublicationsByTopic(TopicViewItem topicViewItem) {
                // With a presenter of any other type the tap does nothing, not even the default
                // navigation.
                if(publicationListPresenter instanceof PublicationByTopicFragmentPresenter){
                    // A tap on the topic whose label equals the current one returns early: with
                    // label "news" on screen, tapping "news" opens nothing, while tapping "sport"
                    // goes on to the default handler.
                    if(topicViewItem.getLabel().equals(((PublicationByTopicFragmentPresenter) publicationListPresenter).getLabel()))return;
                    super.showPublicationsByTopic(topicViewItem);
                }
            }
        };
    }
}
