/*
 * Flattens one publication into the ordered rows a list adapter shows: header, body blocks,
 * optional read-more and teaser rows, stats, actions and a preview of the last comment. Body and
 * comment text is trimmed by laying it out in a view holder inflated against parentView and
 * measured at display width with the user's font size, so each call inflates and measures such
 * views. limitContentForTextView clones each block, counts laid-out lines against a limit, cuts at
 * cut spans and sets the hasNext, cutByTag and line-count fields that needReadMoreItem reads
 * afterwards. Rows go into a list supplied by the caller, and the last row added is flagged as the
 * last item.
 */
package ru.ralvoza.space.activities.publications.list.transformers;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.moderating.publications.model.ModerationMessageViewItem;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationContentViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListCommentTextBinder;
import ru.ralvoza.space.activities.publications.list.adapters.binders.ListTextContentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ListCommentTextRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.ActionsViewItem;
import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.EmptySpaceViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationContentBase;
import ru.ralvoza.space.activities.publications.list.model.PublicationMediaContent;
import ru.ralvoza.space.activities.publications.list.model.PublicationPartView;
import ru.ralvoza.space.activities.publications.list.model.PublicationReadMoreViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationStatsViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationTextContent;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.TeaserPublicationItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.html.TagCutSpan;

import rx.functions.Func1;

public class PublicationListTransformer {
    /**
     * Spacer added before a hidden titled publication only when that publication is the first row
     * in the shared list.
     */
    private static final int EMPTY_SPACE_VIEW_ITEM_SIZE = 4;

    /**
     * Used only as the parent when inflating the view holders that measure text width.
     */
    private ViewGroup parentView;

    public PublicationListTransformer(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * Appends rows for one publication to result, which may already hold earlier publications.
     * Titled hidden publications get the header and the hidden view, with no body and no comment
     * preview. Titled visible ones get every body block, with media blocks turned into text rows.
     * Untitled ones keep only their first media block as-is. Moderation messages skip trimming and
     * get no stats row.
     */
    public void internalProcessPublicationViewItem(List<ViewItem> result, PublicationViewItem publicationViewItem) {
        boolean hasTitle = !TextUtils.isEmpty(publicationViewItem.getPublicationTitle());

        // Stays null when the publication has no body, and then neither body rows nor a read-more
        // row are added.
        List<PublicationContentBase> body = null;
        if (publicationViewItem.getBody() != null) {
            if (publicationViewItem instanceof ModerationMessageViewItem) {
                body = publicationViewItem.getBody();
            } else {
                body = processPublicationBody(publicationViewItem.getBody());
            }
        }
        if (hasTitle) {
            if (publicationViewItem.isPublicationHidden()) {
                if (result.isEmpty()) {
                    result.add(new EmptySpaceViewItem(EMPTY_SPACE_VIEW_ITEM_SIZE));
                }
                result.add(publicationViewItem);
                result.add(publicationViewItem.getHiddenPublicationView());
            } else {
                result.add(publicationViewItem);
                if (body != null) {
                    addHtmlItems(result, body, false);
                }
                if (needReadMoreItem(body)) {
                    result.add(new PublicationReadMoreViewItem(publicationViewItem));
                }
                result.add(new TeaserPublicationItem(publicationViewItem));
            }
        } else {
            result.add(publicationViewItem);
            if (body != null) {
                addHtmlItems(result, body, true);
            }
            if (needReadMoreItem(body)) {
                result.add(new PublicationReadMoreViewItem(publicationViewItem));
            }
        }
        if (!(publicationViewItem instanceof ModerationMessageViewItem)) {
            result.add(new PublicationStatsViewItem(publicationViewItem));
        }
        result.add(new ActionsViewItem(publicationViewItem, publicationViewItem.isHasComments()));
        // The comment preview is skipped only for titled hidden publications.
        if (publicationViewItem.isHasComments() && (!hasTitle || !publicationViewItem.isPublicationHidden())) {
            processComments(publicationViewItem, result);
        }

        // Safe to index because at least the header row was just added.
        ViewItem lastItem = result.get(result.size() - 1);
        result.set(result.size() - 1, addLastItemBackground(lastItem));
    }

    /**
     * With onlyFirst false, media, shared and repost blocks become text rows. With onlyFirst true,
     * the first such block is kept as-is and later ones are dropped. Other types are always added
     * unchanged. Example: [media A, text B, repost C] gives A, B when onlyFirst is true, and
     * text(A), B, text(C) when it is false.
     */
    private void addHtmlItems(List<ViewItem> result, List<PublicationContentBase> list, boolean onlyFirst) {
        boolean addedOne = false;
        for (PublicationContentBase content : list) {
            switch (content.getType()) {
                case MEDIA_CONTENT:
                case SHARED_MESSAGE:
                case RE_POST_CONTENT:
                    if (!onlyFirst) {
                        PublicationTextContent textContent = new PublicationTextContent(content);
                        textContent.setType(ViewType.TEXT_CONTENT);
                        result.add(textContent);
                    } else if (!addedOne) {
                        result.add(content);
                        addedOne = true;
                    }
                    break;
                case COMMENT_MEDIA_CONTENT:
                case COMMENT_RE_POST_CONTENT:
                    if (!onlyFirst) {
                        PublicationTextContent textContent = new PublicationTextContent(content);
                        textContent.setType(ViewType.COMMENT_TEXT_CONTENT);
                        result.add(textContent);
                    } else if (!addedOne) {
                        result.add(content);
                        addedOne = true;
                    }
                    break;
                default:
                    result.add(content);
            }

        }
    }

    /**
     * Posts are limited to 5 laid-out lines. The width callback ignores the block index, so every
     * block is measured at the example label's width.
     */
    private List<PublicationContentBase> processPublicationBody(final List<PublicationContentBase> publicationBody) {
        final TextView emptyExample = getPostContentExampleView();
        return limitContentForTextView(publicationBody, 5, emptyExample, integer -> emptyExample.getMeasuredWidth());
    }

    /**
     * The item view is measured with the exact display width and an unspecified height so its
     * label gets a measured width. The user's post font size is set in dip on the returned label.
     */
    private TextView getPostContentExampleView() {
        PublicationContentViewHolder holder = ListTextContentBinder.getViewHolder(parentView, AtonApplication.getApp());
        int displayWidth = Utils.getDisplaySize(AtonApplication.getApp()).x;
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(displayWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int fontSize = SettingsStorage.getPublicationFontSize();
        holder.getLabelPublicationContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        return holder.getLabelPublicationContent();
    }

    /**
     * True only for media blocks whose attachment is an image.
     */
    private boolean isContentWithImage(PublicationContentBase content) {
        return content instanceof PublicationMediaContent && ((PublicationMediaContent) content).getAttachFileViewItem().isImage();
    }

    /**
     * Only PublicationPartView rows can be flagged. Other row types come back unchanged.
     */
    private ViewItem addLastItemBackground(ViewItem listItem) {
        if (listItem instanceof PublicationPartView) {
            ((PublicationPartView) listItem).setLastItem(true);
        }
        return listItem;
    }

    private void processAttach(List<AttachFileViewItem> attach, List<ViewItem> addTo, boolean onlyOneImage) {
        for (AttachFileViewItem attachView : attach) {
            if (!attachView.isImage() && !attachView.isVideo()) {
                addTo.add(attachView);
            } else {
                if (!onlyOneImage || !attachView.isImage()) {
                    addTo.add(attachView);
                    if (!onlyOneImage) {
                        onlyOneImage = attachView.isImage();
                    }
                }
            }
        }
    }

    /**
     * True when some block either reached the line limit (no cut tag, non-empty text, running line
     * count of at least 5) or was cut by a tag, and still has content after it. Example: a block
     * with totalLinesCount 5 and hasNext true triggers read-more.
     */
    private boolean needReadMoreItem(List<PublicationContentBase> body) {
        if (body == null) {
            return false;
        }
        for (PublicationContentBase publicationContentBase : body) {
            boolean isEmptyContent = TextUtils.isEmpty(publicationContentBase.getHtmlBody());
            boolean lineLimit = !publicationContentBase.isHasCutTag() && !isEmptyContent && publicationContentBase.getTotalLinesCount() >= 5;
            if (lineLimit || publicationContentBase.isCutByTag()) {
                if (publicationContentBase.isHasNext()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Relies on getLastComment being non-null, because its body is dereferenced immediately.
     * Comment bodies are limited to 2 lines, and only the first media block is kept.
     */
    protected void processComments(PublicationViewItem publicationViewItem, List<ViewItem> addTo) {
        CommentViewItem comment = publicationViewItem.getLastComment();
        addTo.add(comment);
        List<PublicationContentBase> body = processCommentBody(comment.getBody());
        if (body != null) {
            addHtmlItems(addTo, body, true);
        }
    }

    private List<PublicationContentBase> processCommentBody(List<PublicationContentBase> commentBody) {
        final TextView emptyExample = getCommentContentExampleView();
        return limitContentForTextView(commentBody, 2, emptyExample, integer -> emptyExample.getMeasuredWidth());
    }

    /**
     * The comments-count holder is set to GONE before measuring so it takes no space in the
     * measured row. The label then gets the user's comment font size.
     */
    private TextView getCommentContentExampleView() {
        int displayWidth = Utils.getDisplaySize(AtonApplication.getApp()).x;
        ListCommentTextRecyclerItemViewHolder holder = ListCommentTextBinder.getViewHolder(parentView, AtonApplication.getApp());
        holder.getCommentsCountHolder().setVisibility(View.GONE);
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(displayWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int fontSize = SettingsStorage.getCommentFontSize();
        holder.getCommentText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        return holder.getCommentText();
    }

    // Cuts the content blocks to the given number of text lines (or to the cut tag, if any) as laid out in the example view
    private List<PublicationContentBase> limitContentForTextView(List<PublicationContentBase> body, int defaultLimit, TextView textView, Func1<Integer, Integer> measuredWidthCallback) {
        // A null body returns null, and a missing example view returns the body untouched.
        if (body == null) return null;
        if (textView == null) return body;

        boolean containsCutTransform = textContainsCut(body);
        // If any block carries a cut span, the line limit is lifted and the cut span alone decides
        // where the text ends.
        int limitMax = containsCutTransform ? Integer.MAX_VALUE : defaultLimit;
        int rowsLimit = limitMax;
        List<PublicationContentBase> result = new ArrayList<>();
        boolean imageFounded = false;
        int counter = 0;
        for (int i = 0; i < body.size(); i++) {
            if (counter > rowsLimit) {
                break;
            }
            // Each block is cloned before the setters below run, and the results list holds these
            // clones or text rows built from them.
            PublicationContentBase temp = (PublicationContentBase) body.get(i).clone();
            List<CharSequence> textLines = AtonTextUtils.getTextViewLines(temp.getHtmlBody(), textView, "GothamNarrowSSm-Light", measuredWidthCallback.call(i));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int blockLines = 0;
            for (int k = 0; k < textLines.size(); k++) {
                CharSequence str = textLines.get(k);
                // Lines are appended only while the running count is below the limit. Empty lines
                // are appended but not counted. Example: with a limit of 5 and 4 counted so far,
                // lines "a", "", "b" keep "a" (count 5) and stop before "".
                if (rowsLimit > counter) {
                    builder.append(str);
                } else {
                    break;
                }
                if (!TextUtils.isEmpty(str)) {
                    counter++;
                }
                blockLines++;
                // Stops after the line that holds a cut span, so nothing past the cut is kept.
                if (textContainsCut(str)) {
                    break;
                }
            }
            // Stores the running count across all blocks so far, not this block's own lines.
            // Example: blocks of 3 and 4 lines with a limit of 5 give 3, then 5.
            temp.setTotalLinesCount(counter);
            temp.setHasCutTag(containsCutTransform);
            if (containsCutTransform) {
                blockLines = Integer.MAX_VALUE;
            }
            temp.setBlockLines(blockLines);
            // More follows if a later block has visible text or this block's text was shortened by
            // the line loop.
            temp.setHasNext(hasNextWithText(body, i + 1) || !builder.toString().equals(temp.getHtmlBody().toString()));
            if (temp.getHtmlBody().length() > 0) {
                // Keeps the first builder.length() characters, which matches the lines appended
                // above.
                temp.setHtmlBody(new SpannableString(temp.getHtmlBody().subSequence(0, builder.length())));
            }
            PublicationContentBase resultContent = null;
            // A block that exactly hit the limit with more after it becomes a text row, dropping
            // its media. Otherwise, without a cut tag, the first image block is kept and later
            // image blocks are reduced to text.
            if (temp.getTotalLinesCount() == rowsLimit && temp.isHasNext()) {
                resultContent = transformContentBodyToTextBody(temp);
            } else if (!containsCutTransform) {
                resultContent = limitContentImages(temp, imageFounded);
                if (imageFounded || isContentWithImage(temp)) {
                    imageFounded = true;
                }
            } else {
                resultContent = temp;
            }

            // Runs for every branch, so a cut span always trims the text even if the block was
            // already converted.
            resultContent = limitContentByCutTag(resultContent);

            if (resultContent != null) {
                boolean isSpanCut = isSpanCutText(temp.getHtmlBody());
                // The names read inverted: isCutBySpan is true when the cut left the text
                // unchanged or there is no cut span, so cutByTag below is set only when a cut span
                // actually shortened the text.
                boolean isCutBySpan = resultContent.getHtmlBody().toString().equals(temp.getHtmlBody().toString()) || !textContainsCut(temp.getHtmlBody());
                // Counts as having more if a later block has text, or if this block's cut span
                // ends before its text does and text remains from here on.
                boolean hasNextOrHadNext = (i < body.size() - 1 && hasNextWithText(body, i + 1)) || (isSpanCut && hasNextWithText(body, i));
                if (resultContent.isHasNext() || (!isCutBySpan && hasNextOrHadNext)) {
                    resultContent.setHasNext(true);
                } else {
                    resultContent.setHasNext(false);
                }
                resultContent.setCutByTag(!isCutBySpan);
                result.add(resultContent);
            } else {
                // A null result comes from an empty block becoming a text row. It is dropped, and
                // the loop moves on without checking the stop condition.
                continue;
            }
            // Stops once the limit is reached with more content pending, or right after a block
            // was cut by a tag.
            if ((resultContent.isHasNext() && counter >= rowsLimit) || resultContent.isCutByTag()) {
                break;
            }
        }

        return result;
    }

    /**
     * True when the first cut span returned ends before the end of the text, meaning text
     * continues after the cut marker.
     */
    private boolean isSpanCutText(CharSequence text) {
        if (text == null)
            return false;
        if (!TextUtils.isEmpty(text)) {
            if (text instanceof Spannable) {
                Spannable spannable = (Spannable) text;
                TagCutSpan[] spans = spannable.getSpans(0, spannable.length(), TagCutSpan.class);
                return spans.length > 0 && spannable.getSpanEnd(spans[0]) != text.length();
            }
        }
        return false;
    }

    /**
     * Empty text yields null, which callers treat as "drop this block". Media and repost types map
     * to their text row types. Any other type, including SHARED_MESSAGE, keeps its type.
     */
    private PublicationContentBase transformContentBodyToTextBody(PublicationContentBase tempBody) {
        if (TextUtils.isEmpty(tempBody.getHtmlBody())) {
            return null;

        }
        PublicationTextContent textContent = new PublicationTextContent(tempBody);
        switch (textContent.getType()) {
            case MEDIA_CONTENT:
            case RE_POST_CONTENT:
                textContent.setType(ViewType.TEXT_CONTENT);
                break;
            case COMMENT_MEDIA_CONTENT:
            case COMMENT_RE_POST_CONTENT:
                textContent.setType(ViewType.COMMENT_TEXT_CONTENT);
                break;
        }
        return textContent;
    }

    /**
     * When a cut span exists, the block becomes a text row holding only the text before the first
     * span returned. A span at offset 0 leaves an empty body, and empty text before conversion
     * yields null.
     */
    private PublicationContentBase limitContentByCutTag(PublicationContentBase tempBody) {
        if (tempBody == null)
            return null;
        CharSequence temp = tempBody.getHtmlBody();
        if (!TextUtils.isEmpty(temp) && temp instanceof Spannable) {
            Spannable spannable = (Spannable) temp;
            TagCutSpan[] spans = spannable.getSpans(0, spannable.length(), TagCutSpan.class);
            if (spans != null && spans.length != 0) {
                int spanStart = spannable.getSpanStart(spans[0]);
                tempBody = transformContentBodyToTextBody(tempBody);
                if (tempBody == null) {
                    return null;
                }
                if (spanStart == 0) {
                    tempBody.setHtmlBody("");
                } else {
                    tempBody.setHtmlBody(spannable.subSequence(0, spanStart));
                }
            }
        }
        return tempBody;
    }

    /**
     * The first image block passes through. Once imageFounded is set, any later image block loses
     * its media.
     */
    private PublicationContentBase limitContentImages(PublicationContentBase temp, boolean imageFounded) {
        if (isContentWithImage(temp) && imageFounded) { //урезаем контент, удаляем все дополнительные прикрепы, если их больше 1
            temp = transformContentBodyToTextBody(temp);
        }
        return temp;
    }

    /**
     * True as soon as any block's text holds a cut span.
     */
    private boolean textContainsCut(List<PublicationContentBase> body) {
        boolean containsCutTransform = false;
        for (PublicationContentBase publicationContentBase : body) {
            if (textContainsCut(publicationContentBase.getHtmlBody())) {
                containsCutTransform = true;
                break;
            }
        }
        return containsCutTransform;
    }

    /**
     * Only non-empty Spannable text can carry a cut span, so plain strings always give false.
     */
    private boolean textContainsCut(CharSequence text) {
        if (text == null) return false;
        if (!TextUtils.isEmpty(text)) {
            if (text instanceof Spannable) {
                Spannable spannable = (Spannable) text;
                TagCutSpan[] spans = spannable.getSpans(0, spannable.length(), TagCutSpan.class);
                return spans != null && spans.length > 0;
            }
        }
        return false;
    }

    /**
     * Looks for a block at or after startFrom whose trimmed text is non-empty once U+2063
     * characters are removed. A null body counts as empty, and a startFrom past the end returns
     * false.
     */
    private boolean hasNextWithText(List<PublicationContentBase> body, int startFrom) {
        for (int k = startFrom; k < body.size(); k++) {
            String text = body.get(k).getHtmlBody() == null ? "" : AtonTextUtils.trim(body.get(k).getHtmlBody()).toString();
            text = text.replaceAll("\u2063", "");
            if (!TextUtils.isEmpty(text)) {
                return true;
            }
        }
        return false;
    }

}
