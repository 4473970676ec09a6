package ru.ralvoza.space.activities.publications.adapters.events;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.TopicViewItem;
import ru.ralvoza.space.network.responses.User;

/**
 * Navigation callbacks from publication rows. They open details (optionally at a comment, with
 * text to send and the keyboard), a user's or topic's publications, a repost, and popular or
 * read-more views, and they handle back. VoteViewItemBinder calls showPublicationDetails when a
 * list vote row is tapped and uses a no-op listener when the instance is null.
 */
public interface PublicationNavigationEvents {

    void showPublicationDetails(Integer publicationId);

    void showUserPublications(User user);

    void showPublicationsByTopic(TopicViewItem mTopic);

    void showPublicationWithTeaser(Integer publicationId);

    void showRePost(PublicationViewItem mPublicationView, Integer parentPublicationId);

    void showPublicationDetailsWithComment(Integer publicationId, Integer commentId, String commentToSend);

    void showPublicationDetailsWithCommentAndKeyboard(Integer publicationId, Integer commentId, String commentToSend, boolean openKeyboard);

    void showPublicationDetailsWithCommentAndKeyboardAndMixpanel(Integer publicationId, Integer commentId, String commentToSend, boolean openKeyboard);

    void showPopularPublication(PublicationViewItem popularPublication);

    void onBackClick();

    void showReadMorePublication(Integer publicationId, String linkUrl);

}
