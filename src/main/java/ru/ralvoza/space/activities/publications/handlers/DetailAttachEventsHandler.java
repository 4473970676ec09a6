/*
 * Attachment handler for the publication details screen. It keeps the base routing but opens
 * images, both in the post and in comments, straight in the preview screen. Product events are
 * named from a second source string. Poll votes are sent through the vote state service after
 * checking that the storage exists, voting is allowed and the publication is found. Qualification
 * teasers open the screen without a result request.
 */
package ru.ralvoza.space.activities.publications.handlers;

import android.app.Activity;

import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;
import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationType;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.preview.PreviewAttachAtonxActivity;
import ru.ralvoza.space.activities.publications.qualification.QualificationActivity;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.activities.showcase.ShowcaseStarter;

public class DetailAttachEventsHandler extends AttachEventsHandler {

    /**
     * Second source used only to name the product tap event, in place of the base events source.
     */
    protected String additionalSource;

    public DetailAttachEventsHandler(Activity parentActivity,
                                     IAppEventsTrackers eventTracker,
                                     IPublicationSourceProvider sourceProvider,
                                     String eventsSource,
                                     String additionalSource, int detailsRequestCode) {
        super(parentActivity, eventTracker, sourceProvider, eventsSource, detailsRequestCode);
        this.additionalSource = additionalSource;
    }

    @Override
    public void attachItemClick(Integer publicationId, AttachFileViewItem item) {
        // Same behaviour as the base; the image and file hooks overridden below change where taps
        // lead.
        super.attachItemClick(publicationId, item);
    }

    @Override
    protected void openImage(Integer publicationId, AttachFileViewItem item) {
        // On the details screen an image opens in the preview directly, instead of reopening
        // details.
        PreviewAttachAtonxActivity.start(parentActivity, item);
    }

    @Override
    protected void openImageInComment(Integer publicationId, Integer commentId, AttachFileViewItem item) {
        PreviewAttachAtonxActivity.start(parentActivity, item);
    }

    @Override
    public void buyProductClick(Integer publicationId, String productId, String productName) {
        // prepareEventDiffSource names the event from additionalSource, so product taps here are
        // reported under a different source than in the list.
        eventTracker.getMixpanelEventProducer().trackMap(prepareEventDiffSource("TapProductFrom", additionalSource),
                eventTracker.getMixpanelEventProducer().preparePostProperties(publicationId));
        ShowcaseStarter.setSingleDetailsFlag(isSingleShowcaseDetails());
        ShowcaseStarter.startFromPublication(parentActivity, productId, productName);
    }

    @Override
    public void voteItemClick(Integer publicationId, Integer voteIndex, boolean isVote) {
        // Without a storage for this screen there is nothing to vote on, so the tap is ignored.
        IBasePublicationStorage storage = StorageManager.getManager().getStorage(getStorageName(), IBasePublicationStorage.class);
        if (storage == null)
            return;

        // The vote is dropped when the vote service reports the action as disabled for this
        // publication.
        if (!PublicationStateService.getService().getVoteStateService().isActionEnabled(publicationId))
            return;

        // The storage is looked up again by the same name and type as above, so it is non-null
        // here, but the publication itself may be missing.
        PublicationViewItem oldItem = StorageManager.getManager().getStorage(getStorageName(), IBasePublicationStorage.class).getPublicationById(publicationId);

        if (oldItem == null)
            return;

        // The vote data is taken from the stored item before the change, together with the chosen
        // index and direction.
        PublicationStateService.getService().getVoteStateService()
                .startVote(oldItem.getId(),
                        PublicationStateService.getService().getVoteStateService().getVoteData(oldItem),
                        voteIndex, isVote);
    }

    @Override
    public void hiddenPublicationClick(Integer publicationId, HiddenPublicationType hiddenPublicationType, String buttonUrl) {
        switch (hiddenPublicationType) {
            case ONLY_QUALIFICATION:
                eventTracker.getMixpanelEventProducer().track("TapTeaserQual");
                // Unlike the base, the qualification screen starts with no publication id or
                // request code.
                QualificationActivity.start(parentActivity);
                break;
            default:
                // Tariff and client teasers follow the base behaviour.
                super.hiddenPublicationClick(publicationId, hiddenPublicationType, buttonUrl);
        }
    }

    @Override
    protected boolean isSingleShowcaseDetails() {
        // Product taps from details always start with the single-details flag off.
        return false;
    }
}
