/*
 * Inflates link attachment rows in a plain or Atonx layout and binds the title, host, a preview
 * image and a tap that hands the link URL to AttachEvents. The preview is loaded by a
 * GlideImageStateLoader registered on the holder.
 */
package ru.ralvoza.space.activities.publications.adapters.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.AttachLinkRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.AttachedLinkViewItem;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.glide.loaders.GlideImageStateLoader;

public class AttachLinkItemBinder {

    public static AttachLinkRecyclerItemViewHolder getViewHolder(ViewGroup parent, Context context, int bakcgroungColor) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.adapter_link_attachment_view, parent, false
        );
        view.setBackgroundColor(bakcgroungColor);
        return AttachLinkRecyclerItemViewHolder.newInstance(view);
    }

    public static AttachLinkRecyclerItemViewHolder getAtonxViewHolder(ViewGroup parent, Context context, int bakcgroungColor) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.atonx_adapter_link_attachment_view, parent, false
        );
        view.setBackgroundColor(bakcgroungColor);
        return AttachLinkRecyclerItemViewHolder.newInstance(view);
    }

    public static void drawLink(AttachLinkRecyclerItemViewHolder holder, AttachedLinkViewItem item, AttachEvents events) {
        holder.linkDescription.setText(item.getTitle());
        // Shows only the host derived from the URL by Utils.getHost.
        holder.linkHostTxt.setText(Utils.getHost(item.getUrl()));

        boolean isVideoUrlNotEmpty = !TextUtils.isEmpty(item.getVideoUrl());

        // The play overlay appears only for a non-empty video URL; GONE removes it from the layout
        // otherwise.
        holder.playLinkImage.setVisibility(isVideoUrlNotEmpty ? View.VISIBLE : View.GONE);

        String imageUrl = item.getImageUrl();
        // The preview falls back to the video URL: an item with an empty image URL and a video URL
        // loads the video URL as its preview.
        if (imageUrl == null || imageUrl.isEmpty()) {
            imageUrl = item.getVideoUrl();
        }

        // The loader gets a one-element list, null where the media binder passes the large preview
        // size, 0 in the background colour slot, and the corners dimension in pixels.
        holder.addLoader(new GlideImageStateLoader(holder, new ArrayList<>(Collections.singleton(imageUrl)), null, 0, Double.valueOf(holder.itemView.getContext().getResources().getDimension(R.dimen.atonx_publication_corners_background))));

        holder.itemView.setOnClickListener(new SingleTapClickListener(view -> events.linkUrlClick(item.getUrl())));

    }

}
