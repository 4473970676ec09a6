/*
 * Builds one bitmap request with Glide for an image view. createBuilder sets the URL, result-only
 * disk caching, and an optional override size and rounded transform. builderCustomize lets a
 * subclass adjust the request, and startLoad attaches this object as the listener and targets the
 * view. Both listener callbacks only run the optional actions and return false, so Glide still
 * handles the result on the view itself.
 */
package ru.ralvoza.space.utilities.glide.loaders;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.utilities.glide.transformers.RoundedCornersTransformer;
import rx.functions.Action0;
import timber.log.Timber;

/**
 * Loads one URL as a bitmap into an image view used as a background, optionally at a fixed size
 * and with rounded top corners. onSuccess / onFail run when the image is drawn or fails.
 * Subclasses may customise the request in builderCustomize and react in onException.
 */
public class GlideBackgroundImageLoader implements IGlideImageLoader, RequestListener<String, Bitmap> {

    protected final ImageView imageView;
    protected final String imageUrl;
    private final int width;
    private final int height;
    /**
     * A radius of 0 or less means no rounding transform.
     */
    private final float cornerRadius;

    private Action0 onSuccess;
    private Action0 onFail;

    public GlideBackgroundImageLoader(ImageView imageView, String imageUrl) {
        // Width and height of 0 mean no size override, so Glide sizes the bitmap from the view.
        this(imageView, imageUrl, 0, 0, 0f);
    }

    public GlideBackgroundImageLoader(ImageView imageView, String imageUrl, int width, int height) {
        this(imageView, imageUrl, width, height, 0f);
    }

    public GlideBackgroundImageLoader(ImageView imageView, String imageUrl, int width, int height, float cornerRadius) {
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
    }

    public void setOnSuccess(Action0 onSuccess) {
        this.onSuccess = onSuccess;
    }

    public void setOnFail(Action0 onFail) {
        this.onFail = onFail;
    }

    protected void builderCustomize(BitmapRequestBuilder<String, Bitmap> builder) {
    }

    protected BitmapRequestBuilder<String, Bitmap> createBuilder() {
        BitmapRequestBuilder<String, Bitmap> builder = Glide.with(imageView.getContext())
                .load(imageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT);
        // Both sides must be positive. With only one positive side, no override is applied.
        if (width > 0 && height > 0) {
            builder.override(width, height);
        }
        if (cornerRadius > 0) {
            builder.transform(new RoundedCornersTransformer(AtonApplication.getApp(), cornerRadius));
        }
        return builder;
    }

    @Override
    public void startLoad() {
        if (imageView == null) return;
        BitmapRequestBuilder<String, Bitmap> builder = createBuilder();
        // builderCustomize runs after the defaults are set, so a subclass can change any of them,
        // such as the transform.
        builderCustomize(builder);
        builder.listener(this).into(imageView);
    }

    @Override
    public void cancelLoad() {
        // Only a view that is not shown drops its request.
        if (imageView != null && !imageView.isShown()) {
            Timber.d("glide load cancelled");
            // Clears the view's pending request and its loaded resource. A view that is still
            // shown keeps both, so a visible row is not blanked.
            Glide.clear(imageView);
        }
    }

    @Override
    public void clearLoaders() {
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        if (onFail != null) onFail.call();
        // Returning false lets Glide go on with its own failure handling on the target after
        // onFail runs.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
                                   boolean isFirstResource) {
        // Also false, so Glide still puts the bitmap into the target. onSuccess therefore runs
        // before the image is set.
        if (onSuccess != null) onSuccess.call();
        return false;
    }
}
