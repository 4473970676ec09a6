package ru.ralvoza.space.utilities.glide.transformers;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Crops the centre square of the image, scaled to the smaller of the requested sides, so a
 * following round transformation gets a square.
 */
public class CenterTransformer extends BitmapTransformation {

    public CenterTransformer(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(outWidth, outHeight);
        if (size <= 0) size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap recycled = pool.get(size, size, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        return TransformationUtils.centerCrop(recycled, toTransform, size, size);
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
