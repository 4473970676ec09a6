/*
 * Holds one grid tile view and its thumbnail ImageView.
 */
package ru.ralvoza.space.activities.camera.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class ImageItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumb;

    public ImageItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * thumb is only set here, so a holder built with the plain constructor has a null thumb; the
     * adapter creates its holders through this factory.
     */
    public static ImageItemViewHolder newInstance(View item) {
        ImageItemViewHolder cvh = new ImageItemViewHolder(item);
        cvh.thumb = item.findViewById(R.id.thumb_image);
        return cvh;
    }
}
