/*
 * Provides the factories for comment media rows. The legacy layout gets a detail holder. The Atonx
 * layout reuses the list screen's media holder, so both screens share one binding path for that
 * layout.
 */
package ru.ralvoza.space.activities.publications.details.adapter.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.BaseContentBinder;
import ru.ralvoza.space.activities.publications.details.adapter.vh.DetailsCommentMediaRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ListCommentMediaRecyclerItemViewHolder;

public class DetailsCommentMediaBinder extends BaseContentBinder {
    public static DetailsCommentMediaRecyclerItemViewHolder getViewHolder(ViewGroup parent, Context context) {
        View vlayout = LayoutInflater.from(context).inflate(R.layout.adapter_view_comment_media_view, parent, false);
        return DetailsCommentMediaRecyclerItemViewHolder.newInstance(vlayout);
    }

    /**
     * Returns the list holder type, not DetailsCommentMediaRecyclerItemViewHolder, so callers must
     * bind it with list-screen code.
     */
    public static ListCommentMediaRecyclerItemViewHolder getAtonxViewHolder(ViewGroup parent, Context context) {
        View vlayout = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_comment_media_view, parent, false);
        return ListCommentMediaRecyclerItemViewHolder.newInstance(vlayout);
    }
}
