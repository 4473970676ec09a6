/*
 * Binds a cursor of gallery rows to grid tiles, drawing position 0 as a fixed camera tile and
 * every other position as a photo loaded with Glide. Taps on either kind of tile go to the
 * GalleryEvents listener set through setGalleryEvents, and with no listener they do nothing. Row 0
 * of the cursor is never drawn as a photo, so it is expected to be a placeholder such as the one
 * the presenter puts first.
 */
package ru.ralvoza.space.activities.camera.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import ru.ralvoza.space.R;

public class GalleryAdapter extends CursorRecyclerViewAdapter<ImageItemViewHolder> {

    private Context context;
    private GalleryEvents galleryEvents;

    public GalleryAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on position, not on cursor content, and is the ordinal of the
        // matching Type.
        if (position == 0) {
            return ImageItem.Type.OPEN_CAMERA.ordinal();
        } else {
            return ImageItem.Type.GALLERY_PHOTO.ordinal();
        }
    }

    public void setGalleryEvents(GalleryEvents galleryEvents) {
        this.galleryEvents = galleryEvents;
    }

    @Override
    public ImageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout, and only the draw methods differ.
        View item = LayoutInflater.from(context).inflate(R.layout.gallery_image_item, parent, false);
        return ImageItemViewHolder.newInstance(item);
    }

    private void drawCameraItem(ImageItemViewHolder holder, final ImageItem imageItem) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.camera_item_background));
        // The icon is centred without cropping, while photos use CENTER_CROP to fill the tile.
        holder.thumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.thumb.setImageResource(R.drawable.icon_gallery_camera);
        holder.itemView.setOnClickListener(view -> {
            if (galleryEvents != null) {
                galleryEvents.onItemClick(imageItem);
            }
        });
    }

    private void drawPhotoItem(ImageItemViewHolder holder, final ImageItem imageItem) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.smooth_grey));
        holder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clearing cancels any pending load on a recycled holder, so an older image cannot land in
        // the reused view.
        Glide.clear(holder.thumb);
        // The listener chooses the URL when set, otherwise fullUrl is used, and the decoded size
        // is capped at 1000 by 1000 pixels.
        Glide.with(context)
                .load(galleryEvents == null ? imageItem.fullUrl : galleryEvents.getThumbUrl(imageItem))
                .override(1000, 1000)
                .into(holder.thumb);

        holder.itemView.setOnClickListener(view -> {
            if (galleryEvents != null) {
                galleryEvents.onItemClick(imageItem);
            }
        });
    }

    @Override
    public void onBindViewHolder(ImageItemViewHolder holder, int position) {
        if (getItemViewType(position) == ImageItem.Type.OPEN_CAMERA.ordinal()) {
            // The camera tile never touches the cursor, and its item carries only its type.
            drawCameraItem(holder, new ImageItem(ImageItem.Type.OPEN_CAMERA));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(ImageItemViewHolder holder, Cursor cursor) {
        // The item reads the _ID and DATA columns of the cursor's current row.
        drawPhotoItem(holder, new ImageItem(cursor));
    }
}
