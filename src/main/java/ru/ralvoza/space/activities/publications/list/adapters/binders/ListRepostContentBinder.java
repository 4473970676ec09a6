/*
 * Holds only view holder factories for a publication's repost content, each inflating its own
 * layout: plain list, Atonx list and Atonx detail. The two Atonx layouts share
 * AtonxPublicationRepostContentViewHolder and both use newInstance. The plain layout uses
 * PublicationRepostContentViewHolder. This class adds no drawing code.
 */
package ru.ralvoza.space.activities.publications.list.adapters.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.SharedMessageItemBinder;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxPublicationRepostContentViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationRepostContentViewHolder;

public class ListRepostContentBinder extends SharedMessageItemBinder {

    public static PublicationRepostContentViewHolder getViewListHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_view_publication_repost_content, parent, false);
        return PublicationRepostContentViewHolder.newInstance(view);
    }

    public static AtonxPublicationRepostContentViewHolder getAtonxViewListHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.atonx_adapter_view_publication_repost_content, parent, false);
        return AtonxPublicationRepostContentViewHolder.newInstance(view);
    }

    /**
     * Unlike the text and media binders' detail factories, this one calls newInstance, not a
     * detailed variant.
     */
    public static AtonxPublicationRepostContentViewHolder getAtonxDetailViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.atonx_adapter_view_publication_repost_detail_content, parent, false);
        return AtonxPublicationRepostContentViewHolder.newInstance(view);
    }

}
