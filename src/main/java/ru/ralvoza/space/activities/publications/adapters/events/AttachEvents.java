/*
 * Callbacks through which publication content rows report user actions on links, banners,
 * attachments, votes, polls, videos, hidden or tariff publications and product purchases to their
 * host. Of these, the binders shown call only voteItemClick and voteTrustClick, each only when the
 * instance is non-null.
 */
package ru.ralvoza.space.activities.publications.adapters.events;

import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.activities.publications.list.model.BannerViewItem;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationType;
import ru.ralvoza.space.activities.publications.list.model.TrustVoteViewItem;

public interface AttachEvents {

    void linkUrlClick(String linkUrl);

    void bannerClick(BannerViewItem.BannerAction bannerAction);

    void attachItemClick(Integer parentPublicationId, AttachFileViewItem attachFileViewItem);

    /**
     * VoteViewItemBinder passes the new vote state of the answer as the third argument.
     */
    void voteItemClick(Integer parentPublicationId, Integer voteIndex, boolean isVote);

    /**
     * isTrust is true from the trust button and false from the not-trust button. trustVote is the
     * data returned by the trust-vote state service.
     */
    void voteTrustClick(TrustVoteViewItem trustVote, boolean isTrust);

    void pollButtonClick(String buttonUrl);

    void attachItemInCommentClick(Integer mPublicationId, Integer commentId, AttachFileViewItem attachItem);

    void openExternalVideo(String url);

    void onTariffHiddenPublicationClick(Integer publicationId, String hiddenTitle, String hiddenDescription, String transitionUrl);

    void hiddenPublicationClick(Integer publicationId, HiddenPublicationType hiddenPublicationType, String buttonUrl);

    void buyProductClick(Integer publicationId, String productId, String productName);
}
