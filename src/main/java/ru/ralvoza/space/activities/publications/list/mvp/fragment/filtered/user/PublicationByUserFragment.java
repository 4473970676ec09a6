/*
 * Shows an unanimated publication list filtered by user, whose navigation handler does not reopen
 * the user already shown. The factory fixes the empty mode to SIMPLE.
 * getPublicationNavigationEvents overrides showUserPublications in the stock handler. It compares
 * the tapped user's id with the id held by the current presenter, which can be a
 * PublicationByUserFragmentPresenter or a CompanyPublicationListPresenter.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.user;

import android.app.Activity;

import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.company.fragment.CompanyPublicationListPresenter;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.handlers.PublicationNavigationEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.PublicationListFragmentUnAnimated;
import ru.ralvoza.space.network.responses.User;

public class PublicationByUserFragment extends PublicationListFragmentUnAnimated {

    public static PublicationListFragmentUnAnimated createInstance(int emptyTitleResource,
                                                                   int emptyMessageResource,
                                                                   String pageName) {
        return createInstance(IPublicationListFragmentView.EmptyMode.SIMPLE,
                emptyTitleResource,
                emptyMessageResource,
                pageName,
                PublicationByUserFragment.class);
    }

    @Override
    protected PublicationNavigationEvents getPublicationNavigationEvents(Activity activity,
                                                                         IAppEventsTrackers trackers,
                                                                         IPublicationSourceProvider providerWithArgs,
                                                                         String eventsSource,
                                                                         int detailsRequestCode) {
        return new PublicationNavigationEventsHandler (activity, trackers, providerWithArgs, eventsSource, detailsRequestCode) {

            @Override
            public void showUserPublications(User user) {
                // With a presenter of neither checked type the tap does nothing, not even the
                // default navigation.
                if(publicationListPresenter instanceof PublicationByUserFragmentPresenter){
                    // The ids are compared with equals. A tap on the user whose id matches the
                    // list on screen returns early, and any other id goes on to the default
                    // handler.
                    if(user.getId().equals(((PublicationByUserFragmentPresenter) publicationListPresenter).getUserId()))return;
                    super.showUserPublications(user);
                }
                // The same guard for a company publication list, compared against that presenter's
                // user id.
                if(publicationListPresenter instanceof CompanyPublicationListPresenter){
                    if(user.getId().equals(((CompanyPublicationListPresenter) publicationListPresenter).getUserId()))return;
                    super.showUserPublications(user);
                }
            }
        };
    }
}
