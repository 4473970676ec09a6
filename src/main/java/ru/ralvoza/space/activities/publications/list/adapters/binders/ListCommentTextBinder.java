/*
 * Inflates the comment text layout and binds a comment's body and taps. atonxDrawContent hides the
 * text view for an empty HTML body, and otherwise renders the body through the inherited
 * drawContent in the COMMENT font. It then caps the visible lines. With a listener, taps on the
 * text or on the whole row open the parent publication's details at the parent comment.
 */
package ru.ralvoza.space.activities.publications.list.adapters.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.BaseContentBinder;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ICommentListContentView;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ListCommentTextRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.PublicationContentBase;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class ListCommentTextBinder extends BaseContentBinder {
    public static ListCommentTextRecyclerItemViewHolder getViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_comment_text_view, parent, false);
        return ListCommentTextRecyclerItemViewHolder.newInstance(view);
    }

    public static void atonxDrawContent(ICommentListContentView recyclerViewHolder, PublicationContentBase item, PublicationNavigationEvents listener) {

        // Visibility is set in both branches because holders are reused, and a view hidden for one
        // empty comment must reappear for the next.
        if (TextUtils.isEmpty(item.getHtmlBody())) {
            recyclerViewHolder.getCommentText().setVisibility(View.GONE);
        } else {
            recyclerViewHolder.getCommentText().setVisibility(View.VISIBLE);
            drawContent(recyclerViewHolder.getCommentText(), item.getHtmlBody(), SettingsStorage.ContentFontType.COMMENT);
        }
        // The line cap is applied even when the text is hidden, so it is already correct if a
        // later binding shows the view.
        recyclerViewHolder.getCommentText().setMaxLines(item.getBlockLines());
        // Without a listener the method stops here, leaving any click listeners from an earlier
        // binding in place.
        if (listener == null) {
            return;
        }
        SingleTapClickListener clickListener = new SingleTapClickListener(v -> {
            // The parent comment id is read when the tap happens, not when the row is bound.
            Integer commentId = item.getParentCommentId();
            listener.showPublicationDetailsWithCommentAndKeyboardAndMixpanel(item.getParentPublicationId(), commentId, item.getPublicationAuthor().getFullName(), false);
        });
        recyclerViewHolder.getCommentText().setOnClickListener(clickListener);
        recyclerViewHolder.getItemView().setOnClickListener(clickListener);
    }
}
