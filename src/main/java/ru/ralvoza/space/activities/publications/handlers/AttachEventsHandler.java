/*
 * Handles taps on publication content: attachments, trust votes, banners, products, polls, links
 * and hidden-publication teasers. Each handler usually sends an analytics event and then starts an
 * activity or a state-service request from the parent activity. Opening images, files and videos
 * goes through protected hooks, so subclasses such as the detail handler can change the target
 * without copying the routing logic. Links to the app's own server carry the access token as a
 * header, and videos carry it as a query parameter.
 */
package ru.ralvoza.space.activities.publications.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Map;

import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.handlers.base.BaseDetailsStarterHandler;
import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;
import ru.ralvoza.space.activities.publications.list.dialog.HiddenPublicationReadLimiterBottomSheetDialogFragment;
import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.activities.publications.list.model.BannerViewItem;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationType;
import ru.ralvoza.space.activities.publications.list.model.TrustVoteViewItem;
import ru.ralvoza.space.activities.publications.preview.PreviewAttachAtonxActivity;
import ru.ralvoza.space.activities.publications.qualification.QualificationActivity;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.activities.publications.youtube.YoutubePlayerActivity;
import ru.ralvoza.space.activities.showcase.ShowcaseStarter;
import ru.ralvoza.space.activities.showcase.list.main.NativeShowcaseActivity;
import ru.ralvoza.space.activities.webpoll.mvp.WebPollActivity;
import ru.ralvoza.space.network.responses.SystemParams;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.YoutubeLinkUtils;

public class AttachEventsHandler extends BaseDetailsStarterHandler implements AttachEvents {

    /**
     * Tag under which the tariff bottom sheet is shown in the fragment manager.
     */
    public static final String HIDDEN_DIALOG_FRAGMENT_TAG = "hidden_dialog_fragment_tag";

    /**
     * Kept here as well as in the base, because the qualification screen is started with it for a
     * result.
     */
    private int detailsRequestCode;

    public AttachEventsHandler(Activity parentActivity,
                               IAppEventsTrackers eventTracker,
                               IPublicationSourceProvider sourceProvider, String eventsSource, int detailsRequestCode) {
        super(parentActivity, eventTracker, sourceProvider, eventsSource, detailsRequestCode);
        this.detailsRequestCode = detailsRequestCode;
    }

    @Override
    public void attachItemClick(Integer publicationId, AttachFileViewItem item) {
        // Only image taps are tracked; a tap on any other attachment opens it without an event.
        if (item.isImage())
            trackEvent("TapImageInPostFrom", publicationId);

        // In a publication body, anything that is not an image, including a video, goes to
        // openFile.
        if (item.isImage())
            openImage(publicationId, item);
        else
            openFile(publicationId, item);
    }

    @Override
    public void attachItemInCommentClick(Integer publicationId, Integer commentId, AttachFileViewItem item) {
        if (item.isImage())
            trackEvent("TapImageInCommentFrom", publicationId);

        // In comments, video is checked before image, so video items reach the player even if
        // isImage is also true.
        if (item.isVideo())
            openVideoInComment(publicationId, commentId, item);
        else if (item.isImage())
            openImageInComment(publicationId, commentId, item);
        else
            openFileInComment(publicationId, commentId, item);
    }

    @Override
    public void voteTrustClick(TrustVoteViewItem item, boolean trust) {
        PublicationStateService.getService().getTrustVoteStateService()
                .startTrustVote(item, trust);
    }

    @Override
    public void bannerClick(BannerViewItem.BannerAction action) {
        // The banner tap is tracked for every action, but only the two listed actions navigate;
        // any other action does nothing more.
        eventTracker.getMixpanelEventProducer().track("TapBanner");
        switch (action) {
            case OPEN_ACCOUNT:
                PortfolioHostActivity.openFromStack(parentActivity);
                break;
            case SHOW_IDEAS:
                NativeShowcaseActivity.openFromStack(parentActivity);
                break;
        }
    }

    @Override
    public void buyProductClick(Integer publicationId, String productId, String productName) {
        eventTracker.getMixpanelEventProducer().trackMap(prepareEvent("TapProductFrom"),
                eventTracker.getMixpanelEventProducer().preparePostProperties(publicationId));
        // The flag is set before each start because isSingleShowcaseDetails can differ between
        // subclasses; the detail handler returns false.
        ShowcaseStarter.setSingleDetailsFlag(isSingleShowcaseDetails());
        ShowcaseStarter.startFromPublication(parentActivity, productId, productName);
    }

    @Override
    public void pollButtonClick(String linkAddress) {
        WebPollActivity.startProductView(parentActivity, linkAddress);
    }

    /**
     * Vote taps are ignored at this level; DetailAttachEventsHandler overrides this to send votes.
     */
    @Override
    public void voteItemClick(Integer publicationId, Integer voteIndex, boolean isVote) {
    }

    @Override
    public void linkUrlClick(String url) {
        // YouTube links open in the in-app player with the extracted video id; every other link
        // goes to an external viewer.
        if (YoutubeLinkUtils.isYoutubeUrl(url)) {
            YoutubePlayerActivity.start(parentActivity, YoutubeLinkUtils.extractYoutubeVideoId(url));
        } else {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The headers bundle is attached in every case and stays empty unless the link points
            // to the app's server.
            Bundle headers = new Bundle();
            // The session token goes only to the app's own server (same scheme, host and port).
            Uri server = Uri.parse(SettingsStorage.getURLEndpoint());
            if (server.getScheme().equalsIgnoreCase(String.valueOf(uri.getScheme()))
                    && server.getHost().equalsIgnoreCase(String.valueOf(uri.getHost()))
                    && server.getPort() == uri.getPort())
                headers.putString("Authorization", "Bearer " + SettingsStorage.getAccessToken());
            // Browser.EXTRA_HEADERS asks the browser to send these headers with the first request
            // for the URL.
            intent.putExtra(Browser.EXTRA_HEADERS, headers);
            parentActivity.startActivity(intent);
        }
    }

    @Override
    public void hiddenPublicationClick(Integer publicationId, HiddenPublicationType hiddenPublicationType, String buttonUrl) {
        // Each hidden type sends its own teaser event before navigating.
        switch (hiddenPublicationType) {
            case ONLY_QUALIFICATION:
                eventTracker.getMixpanelEventProducer().track("TapTeaserQual");
                // The qualification screen gets the publication id, storage name and request code,
                // so the caller can react to the result.
                QualificationActivity.start(parentActivity, publicationId, getStorageName(), detailsRequestCode);
                break;
            case ONLY_TARIFF:
                // A tariff teaser with an empty URL does nothing, not even the analytics event.
                if (!TextUtils.isEmpty(buttonUrl)) {
                    eventTracker.getMixpanelEventProducer()
                            .trackMap("TapTeaserTariff", eventTracker.getMixpanelEventProducer().preparePostProperties(publicationId));
                    linkUrlClick(buttonUrl);
                }
                break;
            case ONLY_CLIENTS:
                eventTracker.getMixpanelEventProducer().track("TapTeaserClient");
                PortfolioHostActivity.openFromStack(parentActivity);
                break;
        }
    }

    @Override
    public void openExternalVideo(String url) {
        // External videos go through the link logic, so YouTube URLs still play in-app and other
        // URLs get the own-server header rule.
        linkUrlClick(url);
    }

    @Override
    public void onTariffHiddenPublicationClick(Integer publicationId, String hiddenTitle, String hiddenDescription, String transitionUrl) {
        // The support phone comes from the cached system parameters, so they must already be
        // loaded. parentActivity must also be an AppCompatActivity for the cast to its fragment
        // manager.
        SystemParams systemParams = RepositoryManager.getSystemParametersRepository().getCachedSystemParameters();
        FragmentManager fm = (((AppCompatActivity) parentActivity).getSupportFragmentManager());
        HiddenPublicationReadLimiterBottomSheetDialogFragment dialog = HiddenPublicationReadLimiterBottomSheetDialogFragment
                .newInstance(publicationId, systemParams.getSupportPhone(), transitionUrl, hiddenTitle, hiddenDescription);
        dialog.show(fm, HIDDEN_DIALOG_FRAGMENT_TAG);
    }

    protected void trackEvent(String event, Integer publicationId) {
        // prepareEvent builds the source-specific event name used in the call below.
        String eventName = prepareEvent(event);
        final Map<String, Object> properties = eventTracker.getMixpanelEventProducer().preparePostProperties(publicationId);
        eventTracker.getMixpanelEventProducer().trackMap(eventName, properties);
    }

    /**
     * The token is appended as an access_token query parameter, and the type is fixed to video/mp4
     * so the system offers video players.
     */
    protected void openVideo(Integer publicationId, AttachFileViewItem item) {
        String url = item.getUrl();
        String accessToken = SettingsStorage.getAccessToken();
        Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("access_token", accessToken).build();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/mp4");

        parentActivity.startActivity(intent);
    }

    protected void openVideoInComment(Integer publicationId, Integer commentId, AttachFileViewItem item) {
        openVideo(publicationId, item);
    }

    protected void openImage(Integer publicationId, AttachFileViewItem item) {
        // In the list, tapping an image opens the publication's details screen rather than the
        // image itself.
        openPublicationsDetails(publicationId, getStorageName());
    }

    protected void openImageInComment(Integer publicationId, Integer commentId, AttachFileViewItem item) {
        // A comment image opens the publication details scrolled toward that comment.
        openPublicationsDetailsAndScrollToEnd(publicationId, commentId, getStorageName(), false);
    }

    protected void openFile(Integer publicationId, AttachFileViewItem item) {
        // Non-image attachments open in the in-app preview screen.
        PreviewAttachAtonxActivity.start(parentActivity, item);
    }

    protected void openFileInComment(Integer publicationId, Integer commentId, AttachFileViewItem item) {
        openFile(publicationId, item);
    }
}
