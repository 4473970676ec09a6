/*
 * Sends the same request as its parent, without a size or corner transform but with an optional
 * placeholder. The result goes to a custom target that wraps the bitmap in a drawable with all
 * corners rounded, instead of setting the bitmap directly. The listener is still this object, so
 * onSuccess and onFail fire as they do in the parent.
 */
package ru.ralvoza.space.utilities.glide.loaders;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Background loader that rounds all four corners of the shown image (the bitmap itself stays
 * as loaded), with an optional placeholder while loading.
 */
public class GlideCorneredBackgroundImageLoader extends GlideBackgroundImageLoader {

    private final float radius;
    private final int placeholderId;

    public GlideCorneredBackgroundImageLoader(ImageView imageView, String imageUrl, float radius) {
        // A placeholder id of 0 means no placeholder is set.
        this(imageView, imageUrl, radius, 0);
    }

    public GlideCorneredBackgroundImageLoader(ImageView imageView, String imageUrl, float radius, int placeholderId) {
        super(imageView, imageUrl);
        this.radius = radius;
        this.placeholderId = placeholderId;
    }

    @Override
    public void startLoad() {
        if (imageView == null) return;
        BitmapRequestBuilder<String, Bitmap> builder = createBuilder();
        if (placeholderId != 0) builder.placeholder(placeholderId);
        builderCustomize(builder);
        // into(Target) replaces the parent's into(imageView). Rounding happens only in the
        // displayed drawable, so the cached bitmap keeps square corners.
        builder.listener(this).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // A null resource goes to the default handling, which empties the view, instead of
                // reaching the rounded-drawable factory.
                if (resource == null) {
                    super.setResource(null);
                    return;
                }
                RoundedBitmapDrawable drawable =
                        RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                drawable.setCornerRadius(radius);
                imageView.setImageDrawable(drawable);
            }
        });
    }
}
