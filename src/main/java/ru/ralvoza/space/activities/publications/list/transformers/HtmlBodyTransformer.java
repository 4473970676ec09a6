/*
 * Finds span placeholders for reposts, images and videos in an HTML body and cuts the body into an
 * ordered list of parts, letting subclasses resolve each placeholder and build the parts. The text
 * before each placeholder is paired with it. A resolved placeholder yields an attachment part, an
 * unresolved one is kept as text, and text after the last placeholder becomes a text part. The
 * used ids, grouped by class, go to processUsedAttaches once at the end.
 */
package ru.ralvoza.space.activities.publications.list.transformers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public abstract class HtmlBodyTransformer<T, R> {
    /**
     * Group 2 is the span's class word and group 6 is the value of its src, fileId or repostId
     * attribute, with optional quotes, escaped or not.
     */
    private static final String CUSTOM_HTML_VIEW_PLACE_REGEXP =
            "<\\s*span[^<>]*?class=(\\\\\"|'|\")(\\w+)(\\\\\"|'|\")[^<>]*(src|fileId|repostId)=\\s*.?(\\\\\"|'|\")*([^<>]*?)(\\\\\"|'|\")*>([^<>]|.*?)<\\/\\s*span\\s*>";
    private static final Pattern customViewPattern = Pattern.compile(CUSTOM_HTML_VIEW_PLACE_REGEXP);
    private static final int CONTENT_ID_INDEX = 6;
    private static final int CLASS_INDEX = 2;
    public static final String CLS_REPOST = "repost";
    public static final String CLS_IMAGE = "image";
    public static final String CLS_VIDEO = "video";

    protected abstract R findAttachBy(final String partType, final String attachId);

    protected abstract void processUsedAttaches(Map<String, List<String>> usedMap);

    protected abstract T getTextContent(String str);

    protected abstract T getContentWithAttach(String type, String str, R attach);

    public List<T> transformBaseBody(final String htmlBody) {
        final List<T> resultList = new ArrayList<>();
        final Matcher matcher = customViewPattern.matcher(htmlBody);
        // The limit of -1 keeps empty pieces, so the i-th piece is the text just before the i-th
        // match the matcher finds.
        String[] strings = htmlBody.split(CUSTOM_HTML_VIEW_PLACE_REGEXP, -1);
        if (strings.length > 1 && strings[strings.length - 1].isEmpty()) {
            strings = Arrays.copyOf(strings, strings.length - 1);
        }

        // Empty pieces before each placeholder are kept, so consecutive placeholders are all
        // processed; only the empty piece after the last one is dropped.
        if (strings.length == 0) {
            strings = new String[]{""};
        }

        final Map<String, List<String>> imagesList = new HashMap<>();

        // For example, A<span class='image' fileId='7'>x</span>B splits into A and B. A goes with
        // image 7, and B, with no match left, becomes plain text.
        for (String textHtml : strings) {
            if (matcher.find()) {
                try {
                    String type = matcher.group(CLASS_INDEX);
                    String attachId = matcher.group(CONTENT_ID_INDEX);

                    R attach = findAttachBy(type, attachId);

                    if (attach != null) {
                        resultList.add(getContentWithAttach(type, textHtml, attach));

                        if (!imagesList.containsKey(type))
                            imagesList.put(type, new ArrayList<>());
                        imagesList.get(type).add(attachId);

                    } else {
                        // An unresolved placeholder is appended back onto its preceding text, so
                        // it is still shown.
                        final T content = getTextContent(textHtml + matcher.group(0));
                        if (content != null) {
                            resultList.add(content);
                        }
                    }
                } catch (Exception e) {
                    // On any failure the placeholder is dropped and only the preceding text is
                    // kept.
                    Timber.d("can't parse repost");
                    final T content = getTextContent(textHtml);
                    if (content != null) {
                        resultList.add(content);
                    }
                }

            } else {
                final T content = getTextContent(textHtml);
                if (content != null) {
                    resultList.add(content);
                } else {
                    Timber.d("text content is null for body %s", htmlBody);
                }
            }
        }

        processUsedAttaches(imagesList);

        Timber.d("transformBaseBody result size %s", resultList.size());
        return resultList;
    }

}
