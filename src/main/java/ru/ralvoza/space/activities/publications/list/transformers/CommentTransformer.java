/*
 * Turns comment responses into comment view items and offers helpers that pick the latest comment
 * overall and the current user's latest comment. For each comment it rewrites slash placeholders
 * in the HTML and builds the shared-message and attachment items. It then hands the HTML and those
 * same lists to ContentBodyTransformer, whose parts are retyped to their comment variants. Likes,
 * the liked flag and removal rights come from the comment and from the cached user in
 * RepositoryManager. The source Comment is modified in place.
 */
package ru.ralvoza.space.activities.publications.list.transformers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationContentBase;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.network.responses.Author;
import ru.ralvoza.space.network.responses.BaseList;
import ru.ralvoza.space.network.responses.Comment;
import ru.ralvoza.space.network.responses.Publication;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.AtonTextUtils;

public class CommentTransformer {

    /**
     * Group 1 runs from the characters "> up to the placeholder and group 3 from after it up to
     * </. A -slash- therefore matches only in text that follows a tag end and precedes a closing
     * tag.
     */
    private static Pattern slashPattern = Pattern.compile("(\">.*?)(-slash-)(.*?<\\/)");

    /**
     * A null list gives an empty list, and each comment is converted against the same publication
     * item.
     */
    public static List<CommentViewItem> transform(List<Comment> comments, PublicationViewItem publicationViewItem) {
        final List<CommentViewItem> commentViewItems = new ArrayList<>();
        if (comments != null) {
            for (Comment comment : comments) {
                commentViewItems.add(transform(comment, publicationViewItem));
            }
        }
        return commentViewItems;
    }

    public static CommentViewItem transform(Comment comment, PublicationViewItem publicationViewItem) {
        if (comment == null)
            return null;
        final CommentViewItem commentViewItem = new CommentViewItem();
        commentViewItem.setId(comment.getId());
        // The parent comment id is the comment's own id, and attachment items later read it from
        // here as their comment id.
        commentViewItem.setParentCommentId(comment.getId());

        commentViewItem.setCreatedAt(comment.getCreatedAt());
        commentViewItem.setAuthor(comment.getAuthor());
        commentViewItem.setParentPublicationId(publicationViewItem.getId());


        // Replace "-slash-" placeholders inside tag text with an HTML-encoded slash, one at a time
        Matcher matcher = slashPattern.matcher(comment.getHtmlBody());
        // Each pass rewrites the first match and builds a new matcher over the changed body,
        // stopping when no placeholder is left. For example, ">a-slash-b</ becomes ">a&#47;b</.
        // quoteReplacement keeps any $ or backslash in the captured text literal.
        while (matcher.find()) {
            comment.setHtmlBody(matcher.replaceFirst(Matcher.quoteReplacement(matcher.group(1) + "&#47;" + matcher.group(3))));
            matcher = slashPattern.matcher(comment.getHtmlBody());
        }

        // Expects the attached-files list object to be non-null; only its count decides the
        // attachment flag.
        if (comment.getAttachedFiles().getCount() > 0) {
            commentViewItem.setHasAttachment(true);
        } else {
            commentViewItem.setHasAttachment(false);
        }

        commentViewItem.setHtmlBody(AtonTextUtils.fromHtml(comment.getHtmlBody()));

        // Null means there are no shared messages, and then the item's shared messages are left
        // unset.
        List<PublicationViewItem> renderedSharedMessages = transformSharedMessages(comment.getSharedMessages(), publicationViewItem.getId(), comment.getId());
        if (renderedSharedMessages != null) {
            commentViewItem.setSharedMessages(renderedSharedMessages);
        }

        List<AttachFileViewItem> attachFileViewItems = null;
        if (commentViewItem.isHasAttachment()) {
            // Without attachments this stays null, so the body transformer gets no files to match
            // image placeholders against.
            attachFileViewItems = AttachFilesTransformer.transform(comment.getAttachedFiles().getData(), publicationViewItem, commentViewItem);
            commentViewItem.setAttachedFiles(attachFileViewItems);
        }
        // The same list objects set on the item above are passed here, so any changes the body
        // transformer makes to them also show on the comment item.
        List<PublicationContentBase> contentBases = ContentBodyTransformer
                .transformBody(
                        publicationViewItem.getId(),
                        comment.getId(),
                        comment.getHtmlBody(),
                        renderedSharedMessages,
                        attachFileViewItems, publicationViewItem.getPublicationAuthor()
                );
        final List<PublicationContentBase> bodies = convertContentForComment(contentBases);
        commentViewItem.setBody(bodies);
        commentViewItem.setManual(comment.isManual());
        commentViewItem.setHelpful(comment.isHelpful());

        commentViewItem.setId(comment.getId());

        commentViewItem.setLikes(getLikes(comment));
        commentViewItem.setLikesCount(getLikesCount(comment));
        commentViewItem.setPublicationViewItem(publicationViewItem);
        // Without a cached user, removal rights keep their default and the liked check gets a null
        // id; only the ADMIN core role may remove.
        final UserEntity currentUser = RepositoryManager.getCurrentUserRepository().getCachedUser();
        String currentUserId = null;
        if (currentUser != null) {
            currentUserId = currentUser.getId();
            commentViewItem.setCanRemove("ADMIN".equals(currentUser.getCoreRole()));
        }
        commentViewItem.setLiked(isLiked(comment, currentUserId));

        return commentViewItem;
    }

    private static List<PublicationContentBase> trimCommentContent(List<PublicationContentBase> contentBases) {
        if (contentBases != null && !contentBases.isEmpty()) {
            return Collections.singletonList(contentBases.get(0));
        }
        return Collections.emptyList();
    }

    /**
     * Changes each part's type in place and returns the same list; a null list throws.
     */
    public static List<PublicationContentBase> convertContentForComment(final List<PublicationContentBase> sourceList) {
        for (PublicationContentBase contentBase : sourceList) {
            contentBase.setType(translateBodyTypeForComment(contentBase.getType()));
        }
        return sourceList;
    }

    private static ViewType translateBodyTypeForComment(final ViewType source) {
        switch (source) {
            case RE_POST_CONTENT:
                return ViewType.COMMENT_RE_POST_CONTENT;
            case MEDIA_CONTENT:
                return ViewType.COMMENT_MEDIA_CONTENT;
            case TEXT_CONTENT:
                return ViewType.COMMENT_TEXT_CONTENT;
        }
        // Types without a comment variant are returned unchanged.
        return source;
    }

    /**
     * Returns null rather than an empty list when the list is missing, has a zero count or has no
     * data. Each converted item is tagged with the publication id, the comment id and the shared
     * publication's author.
     */
    public static List<PublicationViewItem> transformSharedMessages(BaseList<Publication> sharedMessages, Integer publicationId, Integer commentId) {
        if (sharedMessages == null || sharedMessages.getCount() == 0) {
            return null;
        }

        final List<Publication> publications = sharedMessages.getData();
        if (publications == null) {
            return null;
        }

        final List<PublicationViewItem> viewItems = new ArrayList<>();
        for (Publication publication : publications) {
            final PublicationViewItem viewItem = PublicationTransformer.transformSharedMessage(publication);
            viewItem.setParentPublicationId(publicationId);
            viewItem.setParentCommentId(commentId);
            viewItem.setPublicationAuthor(publication.getAuthor());
            viewItems.add(viewItem);
        }
        return viewItems;
    }


    /**
     * The result is the server's count, not the size of the data list, but it is used only when
     * the data list exists; otherwise it is 0.
     */
    private static int getLikesCount(Comment comment) {
        if (comment == null) {
            return 0;
        }
        if (comment.getLikes() == null) {
            return 0;
        }
        if (comment.getLikes().getData() == null) {
            return 0;
        }
        return comment.getLikes().getCount();
    }

    /**
     * A missing likes object or data list gives a new empty list.
     */
    private static List<Author> getLikes(Comment comment) {
        if (comment == null) {
            return new ArrayList<>();
        }
        if (comment.getLikes() == null) {
            return new ArrayList<>();
        }
        if (comment.getLikes().getData() == null) {
            return new ArrayList<>();
        }
        return comment.getLikes().getData();
    }

    /**
     * Picks the comment with the latest creation time. Because after is strict, ties keep the
     * earlier entry, and an empty list gives null.
     */
    public static CommentViewItem getLastComment(List<CommentViewItem> comments) {
        CommentViewItem lastComment = null;
        for (CommentViewItem comment : comments) {
            if (lastComment == null || comment.getCreatedAt().after(lastComment.getCreatedAt())) {
                lastComment = comment;
            }
        }
        return lastComment;
    }

    /**
     * Only comments whose author id equals userId count. With no match or a null userId, the
     * publication's last comment is left unchanged.
     */
    public static void updateLastComment(PublicationViewItem message, String userId) {
        CommentViewItem myLastComment = null;
        for (CommentViewItem comment : message.getComments()) {
            if (userId != null && comment.getAuthor() != null && userId.equals(comment.getAuthor().getId())) {
                if (myLastComment == null || comment.getCreatedAt().after(myLastComment.getCreatedAt())) {
                    myLastComment = comment;
                }
            }
        }
        if (myLastComment != null) {
            message.setLastComment(myLastComment);
        }
    }

    private static boolean isLiked(final Comment comment, final String currentUserId) {
        if (comment.getLikes() == null || comment.getLikes().getData() == null) {
            return false;
        }
        for (Author author : comment.getLikes().getData()) {
            // Ids are compared ignoring case. A null current user id never matches, so nothing
            // reads as liked without a cached user.
            if (author.getId().equalsIgnoreCase(currentUserId)) {
                return true;
            }
        }
        return false;
    }

}
