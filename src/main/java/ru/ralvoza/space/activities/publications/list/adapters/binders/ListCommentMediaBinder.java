/*
 * Inflates the comment media item layout into a new view holder, without attaching it to the
 * parent, and adds no drawing code of its own.
 */
package ru.ralvoza.space.activities.publications.list.adapters.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.BaseContentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ListCommentMediaRecyclerItemViewHolder;

public class ListCommentMediaBinder extends BaseContentBinder {
    public static ListCommentMediaRecyclerItemViewHolder getViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_comment_media_view, parent, false);
        return ListCommentMediaRecyclerItemViewHolder.newInstance(view);
    }
}
