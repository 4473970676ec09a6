/*
 * Flattens a publication into the ordered row list of a details screen, and separately flattens
 * its comments into the rows that follow. transform and transformComments are independent entry
 * points, and for a hidden publication they return just one placeholder row or nothing at all.
 * Comment rows are sorted oldest first. Every row built from one comment carries the same tag made
 * from that comment's id, and the comments title gets its own tag from the same pattern. The row
 * objects are the model's own instances, so setting tags or types here changes them in place.
 */
package ru.ralvoza.space.activities.publications.details;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.model.ActionsCommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.ActionsViewItem;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.DetailsHeaderViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationContentBase;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.TitleViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;

public class DetailsViewTransformer {
    /**
     * Format pattern for row tags; %S upper-cases its argument, so id 42 gives COMMENT_42_TAG, a
     * null id gives COMMENT_NULL_TAG and the title gives COMMENT_TITLE_TAG.
     */
    private static final String COMMENT_TAG = "COMMENT_%S_TAG";

    public static List<ViewItem> transform(PublicationViewItem publication) {
        List<ViewItem> result = new ArrayList<>();
        // A hidden publication yields only its placeholder row, with no header, content or
        // actions.
        if (publication.isPublicationHidden()) {
            result.add(publication.getHiddenPublicationView());
            return result;
        }

        result.add(new DetailsHeaderViewItem(publication));
        // Body, shared messages and products are read without null checks, unlike link and
        // attached files, so they must be non-null.
        result.addAll(publication.getBody());
        if (publication.getLink() != null) {
            result.add(publication.getLink());
        }

        if (publication.getAttachedFiles() != null) {
            result.addAll(publication.getAttachedFiles());
        }
        if (!publication.getSharedMessages().isEmpty()) {
            result.addAll(processSharedMessages(publication.getSharedMessages()));
        }
        if (!publication.getProductsList().isEmpty()) {
            result.addAll(publication.getProductsList());
        }

        // items after content
        result.add(publication);
        // The publication row itself and its actions row always close the list, after every
        // content row.
        result.add(new ActionsViewItem(publication));

        return result;
    }

    public static List<ViewItem> transformComments(PublicationViewItem publication) {
        List<ViewItem> result = new ArrayList<>();
        if (publication.isPublicationHidden()) {
            return result;
        }
        // Both the flag and a non-null list are required; a set flag with an empty list still adds
        // a title, with a count of zero.
        if (publication.isHasComments() && publication.getComments() != null) {
            List<CommentViewItem> commentViewItems = getSortedComments(publication);

            // add comments title view
            result.add(getCommentsCountView(commentViewItems.size()));
            transformComments(commentViewItems, result);
        }
        return result;
    }

    public static ViewItem getCommentsCountView(int count) {
        // count picks the plural form and also fills the format argument, so 3 yields the plural
        // string for 3 with 3 inserted.
        String title = AtonApplication.getApp().getResources().getQuantityString(R.plurals.details_comments_count, count, count);
        TitleViewItem item = new TitleViewItem();
        item.setTitle(title);
        item.setTag(getTitleTag());
        return item;
    }

    private static List<CommentViewItem> getSortedComments(PublicationViewItem publication) {
        // Sorting a copy leaves the publication's own comment order untouched; the sort is
        // ascending by creation time, keeps equal times in their prior order, and needs a non-null
        // getCreatedAt on every comment.
        List<CommentViewItem> commentViewItems = new ArrayList<>(publication.getComments());
        Collections.sort(commentViewItems, (item1, item2) -> {
            return item1.getCreatedAt().compareTo(item2.getCreatedAt());
        });
        return commentViewItems;
    }

    private static void transformComments(List<CommentViewItem> commentViewItems, List<ViewItem> result) {
        for (CommentViewItem comment : commentViewItems) {
            // Per comment the rows come as comment, body parts, attached files, shared messages,
            // then actions, all with one tag so they can be found or removed together.
            comment.setTag(getCommentTag(comment.getId()));
            result.add(comment);
            result.addAll(processBody(comment));
            if (comment.getAttachedFiles() != null) {
                for (ViewItem item : comment.getAttachedFiles()) {
                    item.setTag(getCommentTag(comment.getId()));
                    result.add(item);
                }
            }
            if (comment.getSharedMessages() != null) {
                // Unlike the publication's own shared messages, these keep their type and only
                // receive the comment tag.
                for (PublicationViewItem item : comment.getSharedMessages()) {
                    item.setTag(getCommentTag(comment.getId()));
                    result.add(item);
                }
            }
            ActionsCommentViewItem action = new ActionsCommentViewItem(comment);
            action.setTag(getCommentTag(comment.getId()));
            result.add(action);
        }
    }

    private static List<ViewItem> processBody(CommentViewItem commentViewItem) {
        List<ViewItem> viewItems = new ArrayList<>();
        for (PublicationContentBase base : commentViewItem.getBody()) {
            base.setTag(getCommentTag(commentViewItem.getId()));
            viewItems.add(base);
        }
        return viewItems;
    }

    private static List<? extends ViewItem> processSharedMessages(List<PublicationViewItem> sharedMessages) {
        // Changes each item's type in place and returns the same list instance that was passed in.
        for (PublicationViewItem sharedMessage : sharedMessages) {
            sharedMessage.setType(ViewType.SHARED_MESSAGE);
        }
        return sharedMessages;
    }

    public static String getCommentTag(Integer commentId) {
        return String.format(COMMENT_TAG, commentId);
    }

    public static String getTitleTag() {
        return String.format(COMMENT_TAG, "TITLE");
    }
}
