/*
 * Glide transformation that scales a bitmap into a fixed-height frame and rounds its top corners
 * with a clip path; a radius of zero or less returns the input untouched.
 */
package ru.ralvoza.space.utilities.glide.transformers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;

public class RoundedCornersTransformer extends BitmapTransformation {

    private float radius;

    public RoundedCornersTransformer(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight){

        if (radius <= 0){
            return toTransform;
        }

        // The height comes from a dimension resource, not outHeight, so every result has the post
        // header height and the source is stretched to outWidth by that height.
        float height = AtonApplication.getApp().getApplicationContext().getResources().getDimension(R.dimen.atonx_post_header_height);
        Bitmap output = Bitmap.createBitmap(outWidth, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Path path = new Path();

        RectF bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());

        // Round only the top corners
        path.addRoundRect(bounds, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        // Clipping before drawing keeps the pixels outside the rounded path transparent in the
        // ARGB_8888 output.
        canvas.clipPath(path);
        canvas.drawBitmap(toTransform, null, bounds, null);

        return output;
    }

    @Override
    public String getId() {
        // The radius in the id keeps cached results for different radii apart.
        return getClass().getName() + radius;
    }
}
