/*
 * Converts network attachment records into list view items, one at a time or as a list tied to a
 * parent publication and optionally a parent comment. The list overloads call the single-item
 * transform for each entry and then stamp the parent ids onto each result. The two-argument
 * overload passes a null comment, so the comment id stays null. The view type and the preview
 * depend on which of the image and video preview fields is present.
 */
package ru.ralvoza.space.activities.publications.list.transformers;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.network.responses.AttachFile;

public class AttachFilesTransformer {
    public static List<AttachFileViewItem> transform(final List<AttachFile> attachFiles,
                                                     final PublicationViewItem parent) {
        return transform(attachFiles, parent, null);
    }

    public static List<AttachFileViewItem> transform(final List<AttachFile> attachFiles,
                                                     final PublicationViewItem parent,
                                                     final CommentViewItem parentComment) {
        final List<AttachFileViewItem> attachFileViewItems = new ArrayList<>();
        // A null list gives an empty list rather than null.
        if (attachFiles != null) {
            for (AttachFile file : attachFiles) {
                final AttachFileViewItem fileViewItem = transform(file);
                fileViewItem.setParentPublicationId(parent.getId());
                // The comment id is read from the comment item's parent comment id, which
                // CommentTransformer sets to the comment's own id.
                fileViewItem.setParentCommentId(parentComment == null ? null : parentComment.getParentCommentId());
                attachFileViewItems.add(fileViewItem);
            }
        }
        return attachFileViewItems;
    }

    public static AttachFileViewItem transform(final AttachFile attachFile) {
        if (attachFile == null) {
            return null;
        }
        // The view type depends on the image field alone, so a file with only a video preview is
        // still built as ATTACH_FILE.
        final AttachFileViewItem attachFileViewItem = new AttachFileViewItem(getViewType(attachFile));

        attachFileViewItem.setId(attachFile.getId());
        attachFileViewItem.setName(attachFile.getName());
        attachFileViewItem.setUrl(attachFile.getUrl());
        attachFileViewItem.setImage(attachFile.getImage() != null);
        attachFileViewItem.setVideo(attachFile.getVideoPreview() != null);
        attachFileViewItem.setAttachType(attachFile.getType());

        // When both previews exist, the image one wins.
        if (attachFileViewItem.isImage()) {
            attachFileViewItem.setPreview(attachFile.getImage());
        } else if (attachFileViewItem.isVideo()) {
            attachFileViewItem.setPreview(attachFile.getVideoPreview());
        }
        return attachFileViewItem;
    }

    private static ViewType getViewType(final AttachFile attachFile) {
        if (attachFile.getImage() != null)
            return ViewType.ATTACH_IMAGE;
        return ViewType.ATTACH_FILE;
    }
}
