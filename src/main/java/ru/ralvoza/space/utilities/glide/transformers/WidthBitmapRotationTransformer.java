/*
 * Rotates portrait bitmaps by 90 degrees so the result is never taller than wide; landscape and
 * square bitmaps pass through unchanged.
 */
package ru.ralvoza.space.utilities.glide.transformers;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class WidthBitmapRotationTransformer extends BitmapRotationTransformer {

    public WidthBitmapRotationTransformer(Context context) {
        super(context, 90);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Example: 600 by 800 is rotated to 800 by 600, while 800 by 600 is returned as is.
        return toTransform.getWidth() >= toTransform.getHeight() ? toTransform :
                super.transform(pool, toTransform, outWidth, outHeight);
    }
}
