/*
 * Splits a publication or comment HTML body into content parts: plain text, media tied to an
 * attached file or a YouTube link, and reposts tied to a shared message. transformBody supplies an
 * HtmlBodyTransformer subclass whose hooks look up placeholders in the given lists and build each
 * kind of part through the private helpers. At the end, the hooks remove the used attachments and
 * shared messages from those lists. Each part's text goes through prepareHtmlBody, trimming and
 * link shortening, and each part carries the publication id, the comment id and the given author.
 */
package ru.ralvoza.space.activities.publications.list.transformers;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationContentBase;
import ru.ralvoza.space.activities.publications.list.model.PublicationMediaContent;
import ru.ralvoza.space.activities.publications.list.model.PublicationRepostContent;
import ru.ralvoza.space.activities.publications.list.model.PublicationTextContent;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.network.responses.Author;
import ru.ralvoza.space.network.responses.PreviewUrls;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.YoutubeLinkUtils;

public class ContentBodyTransformer {
    /**
     * Matches, at the very start, any run of tags followed by a tag whose text contains cut in any
     * case, so trimCut strips that whole prefix. For example, <p><cut>Text becomes Text.
     */
    private static final String CUT_TRIM_REGEXP = "(^(<[^>]*>)*<[^<>]*?(?i)(cut)[^<>]*?>)";
    /**
     * Matches a line break followed by a link whose text is the fixed attached-message label,
     * allowing any spacing inside the tags.
     */
    private static final String SHARED_MESSAGE_REGEXP = "<\\s*br\\s*/>\\s*<\\s*a[^<>]*>прикрепленное сообщение</\\s*a\\s*>";

    /**
     * Newlines become <br/> first, so a shared-message link placed on a new line matches the
     * pattern and is removed together with its break.
     */
    public static CharSequence prepareHtmlBody(String htmlBody) {
        final String result = htmlBody
                .replaceAll("(\r\n|\n)", "<br/>")
                .replaceAll(SHARED_MESSAGE_REGEXP , "");
        return AtonTextUtils.fromHtml(result);
    }

    /**
     * Null passes through, and the body is trimmed first so that a cut prefix can match at the
     * very start.
     */
    public static String trimCut(String htmlBody) {
        if (htmlBody == null) return null;
        return htmlBody.trim().replaceAll(ContentBodyTransformer.CUT_TRIM_REGEXP, "");
    }


    public static List<PublicationContentBase> transformBody(Integer publicationId, Integer commentId ,String htmlBody,
                                                             List<PublicationViewItem> sharedMessages,
                                                             Author userAuthor) {
        // Delegates with a null attached-files list.
        return transformBody(publicationId, commentId, htmlBody, sharedMessages, null, userAuthor);
    }

    public static List<PublicationContentBase> transformBody(
            final Integer publicationId,
            final Integer commentId,
            final String htmlBody,
            final List<PublicationViewItem> sharedMessages,
            final List<AttachFileViewItem> attachedFiles,
            Author userAuthor) {
        final HtmlBodyTransformer<PublicationContentBase, ViewItem> transformer = new HtmlBodyTransformer<PublicationContentBase, ViewItem>() {
            @Override
            protected ViewItem findAttachBy(String tagClass, final String attachId) {
                switch (tagClass) {
                    case HtmlBodyTransformer.CLS_IMAGE:
                        // An image placeholder matches an attachment by id, and only one that has
                        // an image or video preview.
                        return CollectionUtils.findItemBy(attachedFiles, item -> attachId != null && attachId.equals(item.getId()) && (item.isImage() || item.isVideo()));
                    case HtmlBodyTransformer.CLS_REPOST:
                        return CollectionUtils.findItemBy(sharedMessages, item -> {
                            try {
                                // Repost ids are parsed as integers; a non-numeric id throws
                                // inside the predicate and counts as no match.
                                return Integer.valueOf(Integer.parseInt(attachId)).equals(item.getId());
                            } catch (Exception e) {
                                return false;
                            }
                        });
                    case HtmlBodyTransformer.CLS_VIDEO:
                        // For video placeholders the id group holds the link itself, and a null
                        // result makes the base class keep the placeholder as text.
                        return createYoutubeVideo(attachId);

                    default:
                        return null;
                }
            }

            @Override
            protected void processUsedAttaches(Map<String, List<String>> usedMap) {
                final List<String> repostIds = usedMap.get(HtmlBodyTransformer.CLS_REPOST);
                final List<String> imageIds = usedMap.get(HtmlBodyTransformer.CLS_IMAGE);
                if (repostIds != null)
                    CollectionUtils.removeItemBy(sharedMessages, item -> repostIds.contains(item.getId().toString()), false);
                if (imageIds != null)
                    CollectionUtils.removeItemBy(attachedFiles, item -> imageIds.contains(item.getId()), false);
            }

            @Override
            protected PublicationContentBase getTextContent(String str) {
                // May return null for empty text, which the base class then skips.
                return ContentBodyTransformer.getTextContent(publicationId, commentId, str, userAuthor);
            }

            @Override
            protected PublicationContentBase getContentWithAttach(String subtype, String str, ViewItem attach) {
                // The attach object is cast by subtype, so findAttachBy must return a
                // PublicationViewItem for reposts and an AttachFileViewItem for images and videos.
                switch (subtype) {
                    case HtmlBodyTransformer.CLS_REPOST:
                        return ContentBodyTransformer.getRepostContent(publicationId, commentId, str, (PublicationViewItem) attach, userAuthor);
                    case HtmlBodyTransformer.CLS_IMAGE:
                    case HtmlBodyTransformer.CLS_VIDEO:
                        return ContentBodyTransformer.getImageContent(publicationId, commentId, str, (AttachFileViewItem) attach, userAuthor);
                    default:
                        return null;
                }

            }
        };

        return transformer.transformBaseBody(htmlBody);
    }

    private static PublicationRepostContent getRepostContent(final Integer publicationId,
                                                             final Integer commentId,
                                                             final String htmlBody,
                                                             final PublicationViewItem sharedMessage,
                                                             final Author userAuthor) {
        final PublicationRepostContent contentBase = new PublicationRepostContent();
        contentBase.setParentPublicationId(publicationId);
        contentBase.setParentCommentId(commentId);
        contentBase.setPublicationAuthor(sharedMessage.getPublicationAuthor());
        contentBase.setHtmlBody(transformHtmlBody(htmlBody));
        contentBase.setTotalLinesCount(Integer.MAX_VALUE);
        contentBase.setRepost(sharedMessage);
        contentBase.setPublicationAuthor(userAuthor);
        return contentBase;
    }

    private static PublicationTextContent getTextContent(Integer publicationId, Integer commentId, final String htmlBody,
                                                         Author userAuthor) {
        final CharSequence charSequence = transformHtmlBody(htmlBody);
        // Text that is empty after conversion and trimming gives null, so blank pieces between
        // placeholders produce no part.
        if (TextUtils.isEmpty(charSequence)) {
            return null;
        }
        final PublicationTextContent contentBase = new PublicationTextContent();
        contentBase.setParentPublicationId(publicationId);
        contentBase.setParentCommentId(commentId);
        contentBase.setPublicationAuthor(userAuthor);
        contentBase.setHtmlBody(charSequence);
        contentBase.setTotalLinesCount(Integer.MAX_VALUE);
        return contentBase;
    }

    private static PublicationMediaContent getImageContent(Integer publicationId,
                                                           Integer commentId,
                                                           final String htmlBody,
                                                           final AttachFileViewItem attachFileViewItem,
                                                           Author userAuthor) {
        final PublicationMediaContent contentBase = new PublicationMediaContent();
        contentBase.setParentPublicationId(publicationId);
        contentBase.setParentCommentId(commentId);
        contentBase.setHtmlBody(transformHtmlBody(htmlBody));
        contentBase.setTotalLinesCount(Integer.MAX_VALUE);
        contentBase.setAttachFileViewItem(attachFileViewItem);
        contentBase.setPublicationAuthor(userAuthor);
        return contentBase;
    }

    /**
     * Builds an external video item only for links YoutubeLinkUtils can parse. The URL is replaced
     * by the canonical watch URL and the preview is derived from the video id; otherwise null is
     * returned.
     */
    private static AttachFileViewItem createYoutubeVideo(final String url) {
        final AttachFileViewItem item = new AttachFileViewItem(ViewType.ATTACH_VIDEO);
        item.setVideo(true);
        item.setImage(false);
        item.setExternalVideo(true);
        item.setUrl(url);
        final PreviewUrls source;

        final String videoId = YoutubeLinkUtils.extractYoutubeVideoId(url);
        if (!TextUtils.isEmpty(videoId)) {
            source = YoutubeLinkUtils.previewFromYoutubeId(videoId);
            item.setUrl(YoutubeLinkUtils.getWatchUrl(videoId));
        } else {
            source = null;
        }

        if (source != null) {
            item.setPreview(source);
            return item;
        } else {
            return null;
        }
    }

    private static CharSequence transformHtmlBody(String htmlBody) {
        // Order matters: newlines and the shared-message link are handled on the raw HTML, and
        // only then is the converted text trimmed and its links shortened.
        return AtonTextUtils.shortenLinks(AtonTextUtils.trim(ContentBodyTransformer.prepareHtmlBody(htmlBody)));
    }
}
