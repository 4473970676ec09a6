/*
 * Loads a user photo into a single ImageView as a bitmap, rounded through ImageUtils, with a
 * placeholder drawable shown meanwhile. The constructors and setImageUrl build the load action and
 * startLoad runs it; cancelLoad only clears the view's request when the view is not shown.
 */
package ru.ralvoza.space.utilities.glide.loaders;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.ImageUtils;

import rx.functions.Action0;

import timber.log.Timber;

public class GlideUserPhotoLoader implements IGlideImageLoader {

    private String imageUrl;
    private final ImageView imageView;
    private int placeholderId;

    private Action0 loadImageAction;

    public GlideUserPhotoLoader(ImageView imageView, String url) {
        imageUrl = url;
        this.imageView = imageView;
        initLoader();
    }

    public GlideUserPhotoLoader(ImageView imageView, String url, int placeholderId) {
        imageUrl = url;
        this.imageView = imageView;
        this.placeholderId = placeholderId;
        initLoader();
    }

    /**
     * The action reads imageUrl when it runs, so the new URL takes effect on the next startLoad.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        initLoader();
    }

    private void initLoader() {

        loadImageAction = () -> {
            if (imageView == null) {
                return;
            }

            BitmapRequestBuilder<String, Bitmap> builder = Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT);

            // A placeholderId of 0, which the two-argument constructor leaves in place, falls back
            // to the avatar placeholder drawable.
            builder.placeholder(placeholderId != 0 ? placeholderId : R.drawable.ic_atonx_avatar_placeholder)
                    .into(ImageUtils.roundImageTransformer(imageView));
        };
    }

    @Override
    public void cancelLoad() {
        // The action is kept here, so a later startLoad reuses it without rebuilding.
        if (!imageView.isShown()) {
            Timber.d("glide load cancelled");
            Glide.clear(imageView);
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
}
