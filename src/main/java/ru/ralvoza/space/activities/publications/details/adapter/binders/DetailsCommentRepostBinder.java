/*
 * Creates repost rows for comments, in the legacy layout and the Atonx layout. Each factory
 * adjusts the freshly inflated holder before returning it, so every row made here starts with the
 * same look.
 */
package ru.ralvoza.space.activities.publications.details.adapter.binders;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.SharedMessageItemBinder;
import ru.ralvoza.space.activities.publications.details.adapter.vh.DetailsCommentRepostContentViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.AtonxListCommentRepostRecyclerItemViewHolder;

public class DetailsCommentRepostBinder extends SharedMessageItemBinder {
    public static DetailsCommentRepostContentViewHolder getViewHolder(ViewGroup parent, Context context) {
        View vlayout = LayoutInflater.from(context).inflate(R.layout.adapter_view_comment_repost_content, parent, false);
        DetailsCommentRepostContentViewHolder viewHolder = DetailsCommentRepostContentViewHolder.newInstance(vlayout);
        // Overrides the layout's author name size to 16 dip and forces the root visible on every
        // newly created holder.
        viewHolder.labelAuthorName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        viewHolder.rootView.setVisibility(View.VISIBLE);
        return viewHolder;
    }

    public static AtonxListCommentRepostRecyclerItemViewHolder getAtonxViewHolder(ViewGroup parent, Context context) {
        View vlayout = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_comment_repost_view, parent, false);
        AtonxListCommentRepostRecyclerItemViewHolder viewHolder = AtonxListCommentRepostRecyclerItemViewHolder.newInstance(vlayout);
        // Makes the root transparent so the reused list-screen row takes the background of the
        // detail screen behind it.
        viewHolder.root.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        return viewHolder;
    }
}
