/*
 * Turns moderation messages from the network into publication view items for the moderation feed.
 * A comment message becomes the publication it belongs to, with the comment attached as that
 * publication's last comment and linked back to it. Any other message becomes a standalone message
 * item with empty lists and all flags false. Bodies are built by the shared publication, comment
 * and content transformers, and exactly one output item is produced per input message.
 */
package ru.ralvoza.space.activities.moderating.publications.transformers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.activities.moderating.publications.model.ModerationCommentViewItem;
import ru.ralvoza.space.activities.moderating.publications.model.ModerationMessageViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.transformers.CommentTransformer;
import ru.ralvoza.space.activities.publications.list.transformers.ContentBodyTransformer;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationTransformer;
import ru.ralvoza.space.network.responses.ModerationMessage;
import ru.ralvoza.space.utilities.AtonTextUtils;

public class ModerationPublicationsTransformer {

    public static List<PublicationViewItem> transform(List<ModerationMessage> moderationMessages) {
        // A null list stays null so callers can tell "no data" from "nothing to moderate". An
        // empty list yields an empty list.
        if (moderationMessages == null) {
            return null;
        }
        List<PublicationViewItem> resultList = new ArrayList<>();
        for (ModerationMessage moderationMessage : moderationMessages) {
            resultList.add(transform(moderationMessage));
        }
        return resultList;
    }

    public static PublicationViewItem transform(ModerationMessage moderationMessage) {
        // In the comment branch the returned item is the parent publication, not the comment item,
        // so the feed shows the comment inside its post.
        if (moderationMessage.isComment()) {
            ModerationCommentViewItem comment = new ModerationCommentViewItem();
            comment.setLikes(new ArrayList<>());
            comment.setAttachedFiles(new ArrayList<>());
            // The timestamp is the moment of transformation, not a time carried by the message.
            comment.setCreatedAt(new Date());
            comment.setPostId(moderationMessage.getId());
            comment.setAuthor(moderationMessage.getAuthor());
            comment.setExternalId(moderationMessage.getExternalId());
            comment.setHtmlBody(AtonTextUtils.fromHtml(moderationMessage.getMessage()));


            // The parent publication is built first because its id scopes both the comment's
            // shared messages and its body.
            PublicationViewItem publication = PublicationTransformer.transform(moderationMessage.getPublication());

            List<PublicationViewItem> sharedMessages = CommentTransformer.transformSharedMessages(
                    moderationMessage.getSharedMessages(), publication.getId(), null);

            // The body is built like a post body, then converted into the comment form of content.
            comment.setBody(CommentTransformer.convertContentForComment(ContentBodyTransformer.transformBody(
                    publication.getId(), null, moderationMessage.getMessage(), sharedMessages, moderationMessage.getAuthor()
            )));
            
            // The link runs both ways: the publication points at the comment, and the comment
            // points back at the publication.
            publication.setLastComment(comment);
            comment.setPublicationViewItem(publication);
            return publication;
        } else {
            ModerationMessageViewItem messageViewItem = new ModerationMessageViewItem();
            messageViewItem.setId(null);
            messageViewItem.setAttachedFiles(new ArrayList<>());
            messageViewItem.setComments(new ArrayList<>());
            messageViewItem.setLikes(new ArrayList<>());
            messageViewItem.setPollLinks(new ArrayList<>());
            messageViewItem.setProductsList(new ArrayList<>());
            messageViewItem.setSharedMessages(new ArrayList<>());

            // The numeric item id is the String hashCode of the server id, which is the same for
            // the same string on every run. The string id itself is kept in postId.
            messageViewItem.setId(moderationMessage.getId().hashCode());
            messageViewItem.setTopics(null);
            messageViewItem.setCommentsCount(0);
            messageViewItem.setHasAttach(false);
            messageViewItem.setHasComments(false);
            messageViewItem.setHasLink(false);
            messageViewItem.setNeedTopImage(false);
            messageViewItem.setLiked(false);
            messageViewItem.setSaved(false);
            messageViewItem.setCreationDate(new Date());
            messageViewItem.setPostId(moderationMessage.getId());
            messageViewItem.setAuthor(moderationMessage.getAuthor());
            messageViewItem.setExternalId(moderationMessage.getExternalId());

            // Shared messages are keyed to the hashed id. If the transformer returns null, the
            // empty list set above is kept, so the body builder below gets a list.
            List<PublicationViewItem> sharedMessages = PublicationTransformer.transformSharedMessages(
                    moderationMessage.getSharedMessages(), messageViewItem.getId()
            );
            if (sharedMessages != null) {
                messageViewItem.setSharedMessages(sharedMessages);
            }

            // The HTML body is prepared from the raw message text. The comment branch uses
            // AtonTextUtils.fromHtml instead.
            messageViewItem.setHtmlBody(ContentBodyTransformer.prepareHtmlBody(moderationMessage.getMessage()));

            messageViewItem.setBody(ContentBodyTransformer.transformBody(
                    messageViewItem.getId(), null, moderationMessage.getMessage(),
                    messageViewItem.getSharedMessages(), moderationMessage.getAuthor()
            ));

            return messageViewItem;
        }
    }
}
