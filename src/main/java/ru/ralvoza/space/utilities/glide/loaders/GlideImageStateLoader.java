/*
 * Loads one image per view holder through Glide, walking a list of fallback URLs and reporting
 * LOADING, NORMAL or ERROR status to the holder. The constructors settle corner rounding, build
 * sized placeholder and error drawables, bind the holder and then create the load action, which
 * both the retry button and startLoad call. loadImage sends a request for one URL index. Its
 * listener moves to the next index on a 404, and its target swaps in a rounded copy of bitmap
 * results when corners are enabled. cancelLoad drops the action and the retry listener, and
 * startLoad rebuilds them before running.
 */
package ru.ralvoza.space.utilities.glide.loaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.publications.adapters.vh.IImageSateViewHolder;
import ru.ralvoza.space.network.responses.ImageSize;
import ru.ralvoza.space.utilities.ImageUtils;

import rx.functions.Action0;

import timber.log.Timber;

public class GlideImageStateLoader implements IGlideImageLoader {

    private List<String> imageUrls;
    private ImageSize imageSize;

    /**
     * Null after cancelLoad; startLoad recreates it through initLoader before calling it.
     */
    private Action0 loadImageAction;
    private Drawable placeholder;
    private Drawable errorPlaceholder;

    private IImageSateViewHolder viewHolder;

    /**
     * cornersRadius is only read when this flag is true, so its value is meaningless otherwise.
     */
    private boolean needCorners;
    private float cornersRadius;

    public GlideImageStateLoader(IImageSateViewHolder viewHolder, List<String> imageUrls, ImageSize imageSize, int placeholderId) {
        this(viewHolder, imageUrls, imageSize, placeholderId, 0d);
    }

    public GlideImageStateLoader(IImageSateViewHolder viewHolder, List<String> imageUrls, ImageSize imageSize,
                                 int placeholderId, Double cornersRadius) {
        this.imageUrls = imageUrls;
        this.imageSize = imageSize;

        initCornersLoader(cornersRadius);

        // Colour 0 fills a fully transparent bitmap of imageSize; the result is null when
        // imageSize is null.
        this.errorPlaceholder = getImagePaceHolder(AtonApplication.getApp(), 0);
        // placeholderId is passed to getImagePaceHolder as the fill colour of the bitmap, not
        // looked up as a resource.
        this.placeholder = getImagePaceHolder(AtonApplication.getApp(), placeholderId);
        // Must come after placeholder is set, because binding shows the placeholder, and before
        // initLoader, which reads the holder's retry button.
        setImageStateViewHolder(viewHolder);

        initLoader();
    }

    public GlideImageStateLoader(IImageSateViewHolder viewHolder, List<String> imageUrls, int errorDrawableId, ImageSize imageSize,
                                 int placeholderId) {
        this(viewHolder, imageUrls, errorDrawableId, imageSize, placeholderId, 0d);
    }

    public GlideImageStateLoader(IImageSateViewHolder viewHolder, List<String> imageUrls, int errorDrawableId, ImageSize imageSize,
                                 int placeholderId, Double cornersRadius) {
        this.imageUrls = imageUrls;
        this.imageSize = imageSize;

        initCornersLoader(cornersRadius);

        // An id of 0 falls back to the same transparent sized bitmap the other constructors use;
        // any other id is loaded as a resource and resized to imageSize.
        if (errorDrawableId == 0) {
            this.errorPlaceholder = getImagePaceHolder(AtonApplication.getApp(), 0);
        } else {
            this.errorPlaceholder = getErrorDrawable(AtonApplication.getApp(), errorDrawableId);
        }

        this.placeholder = getImagePaceHolder(AtonApplication.getApp(), placeholderId);
        setImageStateViewHolder(viewHolder);

        initLoader();
    }

    private void initCornersLoader(Double cornersRadius) {
        // Null, zero and negative radii all disable rounding; for example 8.0 enables it with a
        // radius of 8f.
        if (cornersRadius == null || cornersRadius <= 0d) {
            needCorners = false;
        } else {
            needCorners = true;
            this.cornersRadius = cornersRadius.floatValue();
        }
    }

    private void initLoader() {

        // Always starts from the first URL, so a retry or a restart begins the fallback chain
        // again.
        loadImageAction = () -> loadImage(0);

        // The retry button is optional; without one only startLoad can run the action.
        if (getViewHolder().getRetryButton() != null) {
            getViewHolder().getRetryButton().setOnClickListener(view -> {
                loadImageAction.call();
            });
        }

    }

    private void loadImage(final int photoIdx) {
        if (getViewHolder() == null) {
            return;
        }

        getViewHolder().setStatus(IImageSateViewHolder.ViewStatus.LOADING);

        // imageUrls must hold at least one entry, or get(0) throws. The later
        // diskCacheStrategy(ALL) call on this builder replaces SOURCE, since the builder keeps
        // only the last setting.
        DrawableRequestBuilder<String> builder = Glide.with(getViewHolder().getContext())
                .load(imageUrls.get(photoIdx))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE);

        // Without imageSize the request keeps Glide's default sizing.
        if (imageSize != null) {
            builder.override(imageSize.getWidth(), imageSize.getHeight());
            Timber.d("image size w=%s h=%s", imageSize.getWidth(), imageSize.getHeight());
        }

        if (placeholder != null) {
            builder.placeholder(placeholder);
        }

        if (errorPlaceholder != null) {
            builder.error(errorPlaceholder);
        }

        // Returning true from onException tells Glide the failure is handled, so the error
        // drawable is not shown while the next URL loads; returning false lets Glide show it.
        builder.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // On a 404 try the next URL in the list, if any
                if (e != null && e.getMessage() != null && e.getMessage().contains("404")) {
                    // Example: with two URLs, a 404 on index 0 loads index 1; a 404 there gives
                    // nextIdx 2, which is not below the size 2, so the status becomes ERROR.
                    // Errors whose message lacks 404 fail at once.
                    int nextIdx = photoIdx + 1;
                    if (nextIdx < imageUrls.size()) {
                        loadImage(nextIdx);
                        return true;
                    }
                }
                getViewHolder().setStatus(IImageSateViewHolder.ViewStatus.ERROR);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache,
                                           boolean isFirstResource) {
                // Returning false lets the target display the resource as usual through
                // setResource.
                viewHolder.setStatus(IImageSateViewHolder.ViewStatus.NORMAL);
                return false;
            }
        })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((Target) new ImageViewTarget<GlideDrawable>(viewHolder.getImageView()) {

            @Override
            protected void setResource(GlideDrawable resource) {
                // Drawables that are not a GlideBitmapDrawable, such as animated GIFs, are shown
                // unchanged because only that type exposes a Bitmap to round.
                if (!needCorners || !(resource instanceof GlideBitmapDrawable)) {
                    viewHolder.getImageView().setImageDrawable(resource);
                } else {
                    RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory
                            .create(viewHolder.getImageView().getContext().getResources(),
                                    ((GlideBitmapDrawable) resource).getBitmap());
                    roundedDrawable.setCornerRadius(cornersRadius);
                    viewHolder.getImageView().setImageDrawable(roundedDrawable);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
            }
        });
    }

    public void setImageStateViewHolder(IImageSateViewHolder imageStateViewHolder) {
        viewHolder = imageStateViewHolder;

        // Clearing cancels any request still tied to this image view, such as one from a previous
        // binding, before the placeholder is shown.
        Glide.clear(viewHolder.getImageView());
        if (placeholder != null) {
            viewHolder.getImageView().setImageDrawable(placeholder);
        }
        viewHolder.setStatus(IImageSateViewHolder.ViewStatus.NORMAL);
    }

    private IImageSateViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public void cancelLoad() {
        // Only cancels when the view is off screen; a visible view keeps loading and keeps its
        // action.
        if (!getViewHolder().getImageView().isShown()) {
            Timber.d("glide load cancelled");
            Glide.clear(getViewHolder().getImageView());
            // Dropping the action makes the next startLoad call initLoader, which also reattaches
            // the retry listener.
            loadImageAction = null;

            if (getViewHolder().getRetryButton() != null) {
                getViewHolder().getRetryButton().setOnClickListener(null);
            }
        }
    }

    @Override
    public void startLoad() {
        if (loadImageAction == null) {
            initLoader();
        }
        loadImageAction.call();
    }

    @Override
    public void clearLoaders() {

    }

    /**
     * Resizes to imageSize when it is known, so the error drawable matches the placeholder's
     * dimensions.
     */
    public Drawable getErrorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        return imageSize != null ?
                ImageUtils.resizeDrawable(context,
                        drawable, imageSize.getWidth(), imageSize.getHeight()) : drawable;
    }

    /**
     * placeholderColor is an ARGB colour drawn over the whole bitmap; returning null when
     * imageSize is null means no placeholder is set on requests.
     */
    private Drawable getImagePaceHolder(Context context, int placeholderColor) {
        if (imageSize == null) {
            return null;
        }

        Bitmap b = Bitmap.createBitmap(imageSize.getWidth(), imageSize.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(placeholderColor);

        return new BitmapDrawable(context.getResources(), b);
    }
}
