/*
 * Glide transformation that turns a bitmap into a circular avatar with a coloured rim. transform
 * first scales the image into a square filled with the rim colour and strokes a rim circle over
 * it, then getCroppedBitmap masks that square to a circle.
 */
package ru.ralvoza.space.utilities.glide.transformers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class LoginRoundedBitmapTransformer extends BitmapTransformation {

    private Context context;
    private int rimColor;
    private int rimThick;

    public LoginRoundedBitmapTransformer(Context context, int rimColor, int rimThick) {
        super(context);
        this.context = context;
        this.rimColor = rimColor;
        this.rimThick = rimThick;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return getCroppedBitmap(
                createRoundedBitmapDrawableWithBorder(toTransform, outWidth, outHeight)
        );
    }

    @Override
    public String getId() {
        // Both rim settings are in the id so cached results for different rims stay apart.
        return getClass().getCanonicalName() + "(rimColor=" + rimColor + ",rimThick=" + rimThick + ")";
    }

    private Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        BitmapShader shader = new BitmapShader(bitmap,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        RectF rect = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());

        // A radius of half the width on a square bitmap makes the rounded rectangle a full circle;
        // the BitmapShader paints the source pixels inside it and leaves the corners transparent.
        canvas.drawRoundRect(rect, bitmap.getWidth() / 2, bitmap.getWidth() / 2, paint);
        return output;
    }

    private Bitmap createRoundedBitmapDrawableWithBorder(Bitmap bitmap, int w, int h) {

        // rimThick must be smaller than w and h, otherwise the scaled size is zero or negative and
        // createScaledBitmap throws IllegalArgumentException.
        bitmap = Bitmap.createScaledBitmap(bitmap, w - rimThick, h - rimThick, true);

        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        // Example: for a 100 by 100 target and rimThick 10 the image is scaled to 90 by 90, the
        // square is 100 wide and the image is drawn at 5,5, leaving a 5 pixel rim on each side.
        // For 100 by 80 the image becomes 90 by 70 in an 80 square, so its right part falls
        // outside the canvas.
        final int newBitmapSquareWidth = Math.min(bitmapWidth, bitmapHeight) + rimThick;

        Bitmap roundedBitmap = Bitmap.createBitmap(newBitmapSquareWidth, newBitmapSquareWidth,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        int left = rimThick / 2;
        int top = rimThick / 2;
        canvas.drawColor(rimColor);

        canvas.drawBitmap(bitmap, left, top, null);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(rimThick);
        paint.setAntiAlias(true);
        paint.setColor(rimColor);

        // The stroke straddles the circle of radius half the square, so its inner half covers the
        // image edge and its outer half is cut off by the square's border and later by the
        // circular crop.
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, newBitmapSquareWidth / 2, paint);

        return roundedBitmap;
    }

}
