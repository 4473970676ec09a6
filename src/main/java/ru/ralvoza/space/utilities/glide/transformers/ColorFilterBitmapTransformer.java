/*
 * Glide transformation that tints a bitmap with one colour through a SRC_ATOP colour filter; the
 * static helpers let other code apply the same filter to a Paint or a bitmap outside Glide.
 */
package ru.ralvoza.space.utilities.glide.transformers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ColorFilterBitmapTransformer extends BitmapTransformation {

    private int filterColor;

    public ColorFilterBitmapTransformer(Context context, int color) {
        super(context);
        this.filterColor = color;
    }

    public static ColorFilter getCardColorFilter(int filterColor) {
        // SRC_ATOP keeps each pixel's alpha and paints the filter colour over it, so transparent
        // areas stay transparent while the visible shape takes the colour.
        return new PorterDuffColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the input's size; outWidth and outHeight are not used.
        return ColorFilterBitmapTransformer.filterColor(toTransform, filterColor);
    }

    public static Bitmap filterColor(Bitmap toFilter, int filterColor) {
        // A new bitmap is created on each call rather than taken from the pool.
        Bitmap result = Bitmap.createBitmap(toFilter.getWidth(), toFilter.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(getCardColorFilter(filterColor));
        c.drawBitmap(toFilter, 0, 0, paint);
        return result;
    }

    @Override
    public String getId() {
        // The colour in the id keeps cached results for different tints apart.
        return getClass().getName() + filterColor;
    }
}
