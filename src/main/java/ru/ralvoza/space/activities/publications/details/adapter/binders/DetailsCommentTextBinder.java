/*
 * Draws comment text and comment moderation controls on the detail screen. There is one content
 * method for the legacy holder interface and one for the Atonx interface. Both hide the text view
 * when the HTML body is empty and otherwise pass it to the inherited drawContent with the COMMENT
 * font type. Moderation either enables deletion or hides both edit and delete, depending on the
 * caller's flag.
 */
package ru.ralvoza.space.activities.publications.details.adapter.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.BaseContentBinder;
import ru.ralvoza.space.activities.publications.adapters.events.ModerationEvents;
import ru.ralvoza.space.activities.publications.details.adapter.vh.DetailsCommentTextContentViewHolder;
import ru.ralvoza.space.activities.publications.details.adapter.vh.IDetailsCommentView;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ICommentHeaderView;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ICommentListContentView;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ListCommentTextRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationContentBase;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class DetailsCommentTextBinder extends BaseContentBinder {

    public static DetailsCommentTextContentViewHolder getViewHolder(ViewGroup parent, Context context) {
        View vlayout = LayoutInflater.from(context).inflate(R.layout.adapter_view_comment_text_content, parent, false);
        return DetailsCommentTextContentViewHolder.newInstance(vlayout);
    }

    /**
     * Returning early on an empty body skips the inherited formatter, so an empty comment leaves
     * no blank gap and the old text is not redrawn.
     */
    public static void drawContent(IDetailsCommentView viewHolder, PublicationContentBase publicationContentBase) {
        CharSequence contentText = publicationContentBase.getHtmlBody();
        if (TextUtils.isEmpty(contentText)) {
            viewHolder.getLabelCommentContent().setVisibility(View.GONE);
            return;
        } else {
            viewHolder.getLabelCommentContent().setVisibility(View.VISIBLE);
        }

        drawContent(viewHolder.getLabelCommentContent(), contentText, SettingsStorage.ContentFontType.COMMENT);
    }

    public static ListCommentTextRecyclerItemViewHolder getAtonxViewHolder(ViewGroup parent, Context context) {
        View vlayout = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_comment_text_view, parent, false);
        return ListCommentTextRecyclerItemViewHolder.newInstance(vlayout);
    }


    /**
     * When viewInRelationComment is false, the edit and delete items are hidden regardless of
     * permissions. When it is true, delete follows getCanRemove. The delete click passes the
     * parent publication id together with the comment id.
     */
    public static void drawModerationActions(ICommentHeaderView viewHolder, CommentViewItem commentViewItem, ModerationEvents moderationEvents, boolean viewInRelationComment) {
        if (viewInRelationComment) {
            if (viewHolder.getModerDeleteItem() != null) {
                viewHolder.getModerDeleteItem().setVisibility(commentViewItem.getCanRemove() ? View.VISIBLE : View.GONE);
            }

            // The delete listener is attached only when moderation events exist and the holder has
            // both an edit item and a delete item.
            if (moderationEvents != null && viewHolder.getModerDeleteItem() != null && viewHolder.getModerEditItem() != null) {
                viewHolder.getModerDeleteItem().setOnClickListener(new SingleTapClickListener(v -> {
                    moderationEvents.removeCommentById(commentViewItem.getParentPublicationId(), commentViewItem.getId());
                }));
            }
        } else {
            viewHolder.getModerEditItem().setVisibility(View.GONE);
            viewHolder.getModerDeleteItem().setVisibility(View.GONE);
        }
    }

    public static void drawAtonxContent(ICommentListContentView viewHolder, PublicationContentBase publicationContentBase) {
        CharSequence contentText = publicationContentBase.getHtmlBody();
        if (TextUtils.isEmpty(contentText)) {
            viewHolder.getCommentText().setVisibility(View.GONE);
            return;
        } else {
            viewHolder.getCommentText().setVisibility(View.VISIBLE);
        }
        // Removes any line limit and ellipsis set by the shared list layout or an earlier bind, so
        // the detail screen shows the full comment.
        viewHolder.getCommentText().setMaxLines(Integer.MAX_VALUE);
        viewHolder.getCommentText().setEllipsize(null);
        drawContent(viewHolder.getCommentText(), contentText, SettingsStorage.ContentFontType.COMMENT);
    }
}
