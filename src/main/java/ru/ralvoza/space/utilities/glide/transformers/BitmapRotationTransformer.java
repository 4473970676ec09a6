/*
 * Glide transformation that rotates a bitmap by a fixed angle given in degrees, translating the
 * angle into an EXIF orientation constant for TransformationUtils.rotateImageExif.
 */
package ru.ralvoza.space.utilities.glide.transformers;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class BitmapRotationTransformer extends BitmapTransformation {

    private int orientation = 0;

    public BitmapRotationTransformer(Context context, int orientation) {
        super(context);
        this.orientation = orientation;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.rotateImageExif(toTransform, pool, getExifOrientationDegrees(orientation));
    }

    @Override
    public String getId() {
        // Including the angle keeps cached results for different angles apart.
        return getClass().getName() + orientation;
    }

    /**
     * Only 90, 180 and 270 rotate; any other value, such as 0 or 45, maps to ORIENTATION_NORMAL
     * and leaves the bitmap unrotated.
     */
    private int getExifOrientationDegrees(int orientationDegrees) {
        switch (orientationDegrees) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }
}
