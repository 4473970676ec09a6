/*
 * Inflates image and video attachment rows in a plain or Atonx layout and binds them. An image or
 * video branch chooses the background colour, play overlay, gravity and loader arguments, and the
 * resulting GlideImageStateLoader is then registered on the holder. Taps open external videos by
 * URL and otherwise go to attachItemClick or attachItemInCommentClick, depending on whether there
 * is a parent comment id.
 */
package ru.ralvoza.space.activities.publications.adapters.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.AttachImageRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.IImageSateViewHolder;
import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.network.responses.PreviewUrls;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.glide.loaders.GlideImageStateLoader;

public class AttachMediaItemBinder {

    public static AttachImageRecyclerItemViewHolder getViewHolder(ViewGroup parent, Context context, int backgroundColor) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.adapter_image_attachment_view, parent, false
        );
        view.setBackgroundColor(backgroundColor);
        return AttachImageRecyclerItemViewHolder.newInstance(view);
    }

    public static AttachImageRecyclerItemViewHolder getAtonxViewHolder(ViewGroup parent, Context context, int backgroundColor) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.atonx_adapter_image_attachment_view, parent, false
        );
        view.setBackgroundColor(backgroundColor);
        return AttachImageRecyclerItemViewHolder.newInstance(view);
    }

    public static void drawImageOrVideoAttach(AttachImageRecyclerItemViewHolder holder, AttachFileViewItem item, AttachEvents events) {

        // Both branches build the URL list the same way; they differ in background, overlay,
        // gravity and the video placeholder drawable.
        holder.setImageView(item.isImage());
        final GlideImageStateLoader loader;
        if (item.isImage()) {
            int backgroung = holder.getContext().getResources().getColor(R.color.color_gray_box);
            List<String> urls = transformPreviewUrls(item.getPreview());
            holder.getPlayLinkImage().setVisibility(View.GONE);
            holder.setImageGravity(Gravity.START);

            // Passes the large preview size when a preview exists, else null; a null preview also
            // gives a null URL list.
            loader = new GlideImageStateLoader(holder, urls, item.getPreview() != null ? item.getPreview().getLargePreviewSize() : null, backgroung, Double.valueOf(holder.itemView.getContext().getResources().getDimension(R.dimen.atonx_publication_corners_background)));

        } else {
            int backgroung = holder.getContext().getResources().getColor(R.color.black_60);
            List<String> urls = transformPreviewUrls(item.getPreview());
            holder.getPlayLinkImage().setVisibility(View.VISIBLE);
            // Only video rows reset the holder status to NORMAL here; the image branch leaves it
            // unchanged.
            holder.setStatus(IImageSateViewHolder.ViewStatus.NORMAL);
            holder.setImageGravity(Gravity.CENTER_HORIZONTAL);
            // Videos also pass default_video_background as an extra drawable argument to the
            // loader.
            loader = new GlideImageStateLoader(holder, urls, R.drawable.default_video_background, item.getPreview() != null ? item.getPreview().getLargePreviewSize() : null, backgroung, Double.valueOf(holder.itemView.getContext().getResources().getDimension(R.dimen.atonx_publication_corners_background)));
        }

        holder.addLoader(loader);

        holder.getImageHolderView().setOnClickListener(new SingleTapClickListener(view -> {
            // Without events, taps do nothing.
            if (events == null) {
                return;
            }

            // External videos skip the parent id check and open by URL alone.
            if (item.isVideo() && item.isExternalVideo()) {
                events.openExternalVideo(item.getUrl());
                return;
            }

            // Other media need a parent publication id to be reported.
            if (item.getParentPublicationId() == null) {
                return;
            }

            if (item.getParentCommentId() == null) {
                events.attachItemClick(item.getParentPublicationId(), item);
            } else {
                events.attachItemInCommentClick(item.getParentPublicationId(), item.getParentCommentId(), item);
            }

        }));

    }

    /**
     * Lists preview URLs in large, medium, small order, skipping empty ones; returns null for a
     * null preview and an empty list when all three are empty. For example, an empty large URL
     * with medium m and small s gives [m, s].
     */
    private static List<String> transformPreviewUrls(PreviewUrls previewUrls) {
        if (previewUrls == null) return null;
        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(previewUrls.getLargeUrl())) {
            urls.add(previewUrls.getLargeUrl());
        }
        if (!TextUtils.isEmpty(previewUrls.getMedPreviewUrl())) {
            urls.add(previewUrls.getMedPreviewUrl());
        }
        if (!TextUtils.isEmpty(previewUrls.getSmallUrl())) {
            urls.add(previewUrls.getSmallUrl());
        }
        return urls;
    }

}
