/*
 * Crop image view that lets the user rotate in 90-degree steps and sizes the first crop rectangle
 * to the rotated orientation. When attached inside a CropImageActivity, it creates the
 * CropImageActivityWrapper, which owns the rotation buttons and saving. rotate updates the shared
 * RotateBitmap, recenters, drops the highlights and asks the wrapper to restart cropping.
 * Highlight views passed to add get a centred rectangle from fixAspect.
 */
package com.soundcloud.android.crop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CropImageWithRotationFixView extends CropImageView {

    /**
     * Set in setImageRotateBitmapResetBase. rotate and fixAspect need it set before they run.
     */
    private RotateBitmap rotateBitmap;
    /**
     * Always kept in the range 0 to 359 by rotate.
     */
    private int degreesRotated;

    private CropImageActivity cropImageActivity;
    private CropImageActivityWrapper cropImageActivityWrapper;

    public CropImageWithRotationFixView(Context context) {
        super(context);

        if (context instanceof CropImageActivity) {
            cropImageActivity = (CropImageActivity) context;
        }
    }

    public CropImageWithRotationFixView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (context instanceof  CropImageActivity) {
            cropImageActivity = (CropImageActivity) context;
        }
    }

    public CropImageWithRotationFixView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (context instanceof  CropImageActivity) {
            cropImageActivity = (CropImageActivity) context;
        }
    }


    public void rotate(int degrees) {
        // Example: -90 % 360 is -90, plus 360 gives 270, so from 0 the total becomes 270. 90 from
        // 270 gives 360 % 360, which is 0.
        int correctedDegrees = degrees < 0 ? degrees % 360 + 360 : degrees % 360;
        degreesRotated  = (degreesRotated + correctedDegrees) % 360;

        rotateBitmap.setRotation(degreesRotated);
        center();

        // The crop window will go outside the bounds of the image.  Reset it to
        // fit the image.
        highlightViews.clear();

        // check if we have wrapper attached, thats for cropImageActivity
        if (cropImageActivityWrapper != null) {
            cropImageActivityWrapper.startCrop();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Created at most once, and only when the context is a CropImageActivity. Otherwise rotate
        // skips restarting the crop.
        if (cropImageActivity != null && cropImageActivityWrapper == null) {
            cropImageActivityWrapper = new CropImageActivityWrapper(cropImageActivity, this);
        }
    }

    /**
     * Keeps the rotated bitmap and its current rotation so the crop mask is shown correctly
     */
    @Override
    public void setImageRotateBitmapResetBase(final RotateBitmap bitmap, final boolean resetSupp) {
        this.rotateBitmap = bitmap;
        this.degreesRotated = bitmap.getRotation();
        super.setImageRotateBitmapResetBase(bitmap, resetSupp);
    }

    /**
     * Create highlight view with correct rotation to show correct image
     */
    @Override
    public void add(HighlightView hv) {
        fixAspect(hv);
        highlightViews.add(hv);
        invalidate();
    }

    /**
     * Centers a crop rectangle of the requested aspect, taking the current rotation into account
     */
    private void fixAspect(HighlightView hv) {
        // Needs the wrapper, so add reaches this only after attachment. Example: 3000x2000 at 4:3
        // with no rotation gives a 2000x1500 crop at (500, 250). Rotated 90, it gives 2666x2000 at
        // (167, 0).
        final int x = cropImageActivityWrapper.getAspectX();
        final int y = cropImageActivityWrapper.getAspectY();
        final int width = rotateBitmap.getWidth();
        final int height = rotateBitmap.getHeight();
        final Rect imageRect = new Rect(0, 0, width, height);

        final float smallerDimension = Math.min(width, height);

        final int cropWidth;
        final int cropHeight;
        if (getDegreesRotated() == 90 || getDegreesRotated() == 270) {
            cropWidth = (int) (smallerDimension * x / y);
            cropHeight = (int) smallerDimension;
        } else {
            cropWidth = (int) smallerDimension;
            cropHeight = (int) ((smallerDimension * y) / x);
        }

        final int left = (width - cropWidth) / 2;
        final int top = (height - cropHeight) / 2;
        final RectF cropRect = new RectF(left, top, left + cropWidth, top + cropHeight);

        // The last argument fixes the aspect only when both aspect values are non-zero.
        hv.setup(getUnrotatedMatrix(), imageRect, cropRect, x != 0 && y != 0);
    }


    public int getDegreesRotated() {
        return degreesRotated;
    }
}
