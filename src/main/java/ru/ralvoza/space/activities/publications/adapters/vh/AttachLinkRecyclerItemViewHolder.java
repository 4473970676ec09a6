/*
 * Holds a link attachment preview: host text, description, a preview image and a play icon inside
 * an image holder. It implements the image-state contract only in part. setStatus does nothing and
 * getRetryButton returns null, so callers must accept a null retry button and get no loading or
 * error views from this holder.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;

public class AttachLinkRecyclerItemViewHolder extends AbstractGlideImagePublicationViewHolder implements IImageSateViewHolder {

    public View imageHolder;
    public ImageView linkPreviewImg;
    public ImageView playLinkImage;
    public TextView linkHostTxt;
    public TextView linkDescription;

    public AttachLinkRecyclerItemViewHolder(View view) {
        super(view);
    }

    public static AttachLinkRecyclerItemViewHolder newInstance(View view) {

        AttachLinkRecyclerItemViewHolder viewHolder = new AttachLinkRecyclerItemViewHolder(view);

        viewHolder.linkPreviewImg = (ImageView) view.findViewById(R.id.link_preview_img);
        viewHolder.playLinkImage = view.findViewById(R.id.play_icon);
        viewHolder.linkHostTxt = (TextView) view.findViewById(R.id.link_host_txt);
        viewHolder.linkDescription = (TextView) view.findViewById(R.id.link_description);
        viewHolder.imageHolder = view.findViewById(R.id.image_holder);

        return viewHolder;

    }

    @Override
    public Context getContext() {
        return itemView.getContext();
    }

    @Override
    public void setStatus(ViewStatus status) {

    }

    @Override
    public ImageView getImageView() {
        return linkPreviewImg;
    }

    @Override
    public View getImageHolderView() {
        return imageHolder;
    }


    /**
     * There is no retry view in this holder; code going through IImageSateViewHolder must
     * null-check the result.
     */
    @Override
    public View getRetryButton() {
        return null;
    }


}
