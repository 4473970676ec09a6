/*
 * Opens the publication details screen from a host Activity and names a storage from an optional
 * source provider. Each open method first sets the showcase single-details flag from
 * isSingleShowcaseDetails, then calls the matching DetailsActivityStarter method with the host
 * Activity and the stored request code. Event-name helpers come from BaseEventsHandler through the
 * superclass constructor.
 */
package ru.ralvoza.space.activities.publications.handlers.base;

import android.app.Activity;

import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.publications.details.activity.DetailsActivityStarter;
import ru.ralvoza.space.activities.showcase.ShowcaseStarter;

public class BaseDetailsStarterHandler extends BaseEventsHandler {
    protected Activity parentActivity;
    /**
     * Passed unchanged to every DetailsActivityStarter call made by this handler.
     */
    private int detailsRequestCode;

    private IPublicationSourceProvider sourceProvider;

    public BaseDetailsStarterHandler(Activity parentActivity, IAppEventsTrackers eventsTracker,
                                     IPublicationSourceProvider sourceProvider,
                                     String eventsSource, int detailsRequestCode) {
        super(eventsTracker, eventsSource);
        this.parentActivity = parentActivity;
        this.detailsRequestCode = detailsRequestCode;
        this.sourceProvider = sourceProvider;
    }

    protected void openPublicationsDetails(Integer publicationId, String source) {
        // The flag is set before the start call in all three open methods, so the starter runs
        // after this handler's value is in place.
        ShowcaseStarter.setSingleDetailsFlag(isSingleShowcaseDetails());
        DetailsActivityStarter.startList(parentActivity, publicationId, source, detailsRequestCode);
    }

    protected void openPublicationsDetailsAndScrollToEnd(Integer publicationId, Integer targetComentId, String source, boolean askKeyboard) {
        ShowcaseStarter.setSingleDetailsFlag(isSingleShowcaseDetails());
        DetailsActivityStarter.startListWithScrollToEndAndKeyboard(parentActivity, publicationId, targetComentId, source, askKeyboard, detailsRequestCode);
    }

    protected void openPublicationsDetailsWithComment(Integer publicationId, Integer targetComentId, String source) {
        ShowcaseStarter.setSingleDetailsFlag(isSingleShowcaseDetails());
        DetailsActivityStarter.startListWithComment(parentActivity, publicationId, targetComentId, source, detailsRequestCode);
    }

    protected String getStorageName() {
        // With no provider given (null), the fixed name "DetailsStorage" is returned instead.
        return sourceProvider != null ? sourceProvider.getSourceName() : "DetailsStorage";
    }

    /**
     * Always true here; subclasses can override it to change the flag each open method passes to
     * ShowcaseStarter.
     */
    protected boolean isSingleShowcaseDetails() {
        return true;
    }
}
