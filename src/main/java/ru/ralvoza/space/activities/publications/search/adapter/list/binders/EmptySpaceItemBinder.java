/*
 * Static helpers for spacer rows: they set an EmptySpaceItemViewHolder's size from its
 * EmptySpaceViewItem, and one wraps a view as a TitleItemViewHolder.
 */
package ru.ralvoza.space.activities.publications.search.adapter.list.binders;

import android.view.View;

import ru.ralvoza.space.activities.publications.adapters.vh.EmptySpaceItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.EmptySpaceViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.search.adapter.list.vh.TitleItemViewHolder;

public class EmptySpaceItemBinder {

    public static TitleItemViewHolder getViewHolder(View view) {
        return TitleItemViewHolder.newInstance(view);
    }

    public static void drawAtonxEmpty(EmptySpaceItemViewHolder holder, ViewItem item) {
        // Differs from drawEmpty only in calling setAtonxEmptySize; an item that is not an
        // EmptySpaceViewItem throws ClassCastException.
        holder.setAtonxEmptySize(((EmptySpaceViewItem) item).getSize());
    }

    public static void drawEmpty(EmptySpaceItemViewHolder holder, ViewItem item) {
        holder.setEmptySize(((EmptySpaceViewItem) item).getSize());
    }

}
