/*
 * Takes over the save flow of a CropImageActivity and adds rotate-left and rotate-right buttons,
 * reaching the activity's private methods and fields by reflection. The constructor first wires
 * the buttons and the done button, then looks up the private members. Most accessors swallow
 * reflection failures and return a fallback such as null, false, -1 or 0. On save, onSaveClicked
 * scales the crop rectangle to the maximum size, copies the view's rotation into the activity,
 * decodes the region and passes the bitmap to a background job. saveOutput rotates the bitmap,
 * writes it to the save URI, reports the result and posts cleanup to the activity's handler.
 */
package com.soundcloud.android.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CropImageActivityWrapper {

    private CropImageActivity cropImageActivity;
    /**
     * The view whose rotation angle and highlight list are read and reset during saving.
     */
    private CropImageWithRotationFixView cropImageWithRotation;

    // methods
    private Method setResultUri;
    private Method resultException;
    private Method startCrop;
    private Method decodeRegionCrop;

    // fields
    private Field handler;
    private Field cropView;
    private Field maxX;
    private Field maxY;
    private Field sampleSize;
    private Field saveUri;
    private Field exifRotation;
    private Field isSaving;
    private Field aspectXField;
    private Field aspectYField;

    // views
    private View leftRotationButton;
    private View rightRotationButton;

    /**
     * The click listeners read the reflected members only when they fire, which is after
     * initReflection has run.
     */
    public CropImageActivityWrapper(CropImageActivity cropImageActivity,
                                    CropImageWithRotationFixView cropImageWithRotation) {
        this.cropImageActivity = cropImageActivity;
        this.cropImageWithRotation = cropImageWithRotation;

        initUI();
        initReflection();
    }

    private void initUI() {
        // The rotation buttons may be missing from the layout, so they are null-checked. btn_done
        // is not checked, so the layout must contain it.
        leftRotationButton = cropImageActivity.findViewById(ru.ralvoza.space.R.id.crop_rotate_left_button);
        rightRotationButton = cropImageActivity.findViewById(ru.ralvoza.space.R.id.crop_rotate_right_button);

        if (leftRotationButton != null) {
            // rotate normalizes -90 to 270, so the left button turns the image a quarter turn the
            // other way.
            leftRotationButton.setOnClickListener(v -> cropImageWithRotation.rotate(-90));
        }

        if (rightRotationButton != null) {
            rightRotationButton.setOnClickListener(v -> cropImageWithRotation.rotate(90));
        }

        View view = cropImageActivity.findViewById(ru.ralvoza.space.R.id.btn_done);
        view.setOnClickListener(v -> onSaveClicked());
    }

    private void initReflection() {
        getCropMethod();
        getSetResultUriMethod();
        getSetResultException();
        getDecodeRegionCrop();

        initFields();
    }

    /**
     * A name the activity's class does not declare leaves its Field null. The getters then catch
     * the resulting NullPointerException and return their fallback.
     */
    private void initFields() {
        maxX = getPrivateField("maxX");
        maxY = getPrivateField("maxY");
        saveUri = getPrivateField("saveUri");
        handler = getPrivateField("handler");
        cropView = getPrivateField("cropView");
        sampleSize = getPrivateField("sampleSize");
        isSaving = getPrivateField("isSaving");
        exifRotation = getPrivateField("exifRotation");
        aspectXField = getPrivateField("aspectX");
        aspectYField = getPrivateField("aspectY");
    }

    private Field getPrivateField(String fieldName) {
        return getPrivateField(cropImageActivity, fieldName);
    }

    /**
     * getDeclaredField searches only the runtime class itself, not its superclasses.
     */
    private Field getPrivateField(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);

            return field;
        } catch (Exception e) {
            return null;
        }
    }

    private void getCropMethod() {
        try {
            startCrop = cropImageActivity.getClass().getDeclaredMethod("startCrop");
            startCrop.setAccessible(true);
        } catch (Exception ignored) {}
    }

    private void getSetResultUriMethod() {
        try {
            setResultUri = cropImageActivity.getClass().getDeclaredMethod("setResultUri", Uri.class);
            setResultUri.setAccessible(true);
        } catch (Exception ignored) {}
    }

    private void getDecodeRegionCrop() {
        try {
            decodeRegionCrop = cropImageActivity.getClass().getDeclaredMethod("decodeRegionCrop", Rect.class, int.class, int.class);
            decodeRegionCrop.setAccessible(true);
        } catch (Exception ignored) {}
    }

    private void getSetResultException() {
        try {
            resultException = cropImageActivity.getClass().getDeclaredMethod("setResultException", Throwable.class);
            resultException.setAccessible(true);
        } catch (Exception ignored) {}
    }

    private void setResultUri(Uri uri) {
        try {
            setResultUri.invoke(cropImageActivity, uri);
        } catch (Exception ignored) {}
    }

    private void setResultException(Throwable exception) {
        try {
            resultException.invoke(cropImageActivity, exception);
        } catch (Exception ignored) {}
    }

    /**
     * Unlike the other invokers, this one catches only the two reflective checked exceptions, so
     * any other runtime exception reaches the caller.
     */
    public void startCrop() {
        try {
            startCrop.invoke(cropImageActivity);
        } catch (IllegalAccessException | InvocationTargetException ignored) {}
    }

    /**
     * An IllegalArgumentException thrown inside the target is unwrapped and rethrown so
     * onSaveClicked can report it. Any other failure yields null, which makes saveImage finish the
     * activity.
     */
    private Bitmap decodeRegionCrop(Rect rect, int outWidth, int outHeight) {
        try {
            return (Bitmap) decodeRegionCrop.invoke(cropImageActivity, rect, outWidth, outHeight);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof IllegalArgumentException) {
                throw (IllegalArgumentException) e.getCause();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private void setIsSaving(boolean isSaving) {
        try {
            this.isSaving.set(cropImageActivity, isSaving);
        } catch (Exception ignored) {}
    }

    private boolean isSaving() {
        try {
            return (boolean) isSaving.get(cropImageActivity);
        } catch (Exception e) {
            return false;
        }
    }

    private HighlightView getCropView() {
        try {
            return (HighlightView) cropView.get(cropImageActivity);
        } catch (Exception e) {
            return null;
        }
    }

    private int getSampleSize() {
        try {
            return (int) sampleSize.get(cropImageActivity);
        } catch (Exception e) {
            // With -1 from the max getters, the max_x > 0 && max_y > 0 test in onSaveClicked skips
            // scaling.
            return -1;
        }
    }

    private int getMaxX() {
        try {
            return (int) maxX.get(cropImageActivity);
        } catch (Exception e) {
            return -1;
        }
    }

    private int getMaxY() {
        try {
            return (int) maxY.get(cropImageActivity);
        } catch (Exception e) {
            e.getMessage();
            return -1;
        }
    }

    private Uri getSaveUri() {
        try {
            return (Uri) saveUri.get(cropImageActivity);
        } catch (Exception e) {
            return null;
        }
    }

    private Handler getHandler() {
        try {
            return (Handler) handler.get(cropImageActivity);
        } catch (Exception e) {
            return null;
        }
    }

    private void setExifRotation(int rotation) {
        try {
            exifRotation.set(cropImageActivity, rotation);
        } catch (Exception ignored){}
    }

    private int getExifRotation() {
        try {
            return (int) exifRotation.get(cropImageActivity);
        } catch (Exception e) {
            // 0 stands for no rotation, so saveOutput would leave the bitmap unturned.
            return 0;
        }
    }

    public int getAspectX() {
        try {
            return (int) aspectXField.get(cropImageActivity);
        } catch (Exception e) {
            // fixAspect treats a 0 in either aspect value as no fixed ratio.
            return 0;
        }
    }

    public int getAspectY() {
        try {
            return (int) aspectYField.get(cropImageActivity);
        } catch (Exception e) {
            return 0;
        }
    }


    // if rotation is 90 or 270, output width and height are swapped when decoding
    private void onSaveClicked() {
        HighlightView view = getCropView();
        int max_x = getMaxX();
        int max_y = getMaxY();
        // The isSaving flag, set just below before any work, stops a second click from starting
        // another save.
        if (view == null || isSaving()) {
            return;
        }

        setIsSaving(true);

        Rect r = view.getScaledCropRect(getSampleSize());
        int width = r.width();
        int height = r.height();

        int outWidth;
        int outHeight;

        // Scales only when a limit is set and exceeded, keeping the crop's ratio. Example:
        // 4000x2000 with max 1000x1000 gives ratio 2.0; 1.0 is not greater than 2.0, so outWidth
        // is 1000 and outHeight is 1000/2+0.5, cast to 500. Example: 1000x3000 with max 800x800
        // gives outHeight 800 and outWidth 267.
        if (max_x > 0 && max_y > 0 && (width > max_x || height > max_y)) {
            float ratio = (float)width / (float)height;
            if ((float)max_x / (float)max_y > ratio) {
                outHeight = max_y;
                outWidth = (int)((float)max_y * ratio + 0.5f);
            } else {
                outWidth = max_x;
                outHeight = (int)((float)max_x / ratio + 0.5f);
            }
        } else {
            outWidth = width;
            outHeight = height;
        }
        // saveOutput reads this value back through getExifRotation to build the rotation matrix.
        setExifRotation(cropImageWithRotation.getDegreesRotated());

        Bitmap croppedImage = null;
        try {
            // saveOutput later turns the bitmap by the same angle, which swaps the decoded size
            // back to outWidth by outHeight.
            if (cropImageWithRotation.getDegreesRotated() == 90 || cropImageWithRotation.getDegreesRotated() == 270) {
                croppedImage = decodeRegionCrop(r, outHeight, outWidth);
            } else {
                croppedImage = decodeRegionCrop(r, outWidth, outHeight);
            }
        } catch (IllegalArgumentException e) {
            setResultException(e);
            cropImageActivity.finish();
            return;
        }

        // The crop window is reset only when decoding succeeded.
        if (croppedImage != null) {
            cropImageWithRotation.center();
            cropImageWithRotation.highlightViews.clear();
        }
        saveImage(croppedImage);
    }

    private void saveImage(Bitmap croppedImage) {
        // A null bitmap finishes the activity without setting a result here.
        if (croppedImage != null) {
            Runnable runnable = () -> saveOutput(croppedImage);
            String progressMessage = cropImageActivity.getResources().getString(ru.ralvoza.space.R.string.crop__saving);
            CropUtil.startBackgroundJob(cropImageActivity, null, progressMessage, runnable, getHandler());
        } else {
            cropImageActivity.finish();
        }
    }

    private void saveOutput(Bitmap croppedImage) {
        // Runs inside the background job started by saveImage.
        RotateBitmap rotateBitmap = new RotateBitmap(croppedImage, getExifRotation());
        Bitmap rotatedBitmap = Bitmap.createBitmap(croppedImage, 0, 0,
                croppedImage.getWidth(),
                croppedImage.getHeight(), rotateBitmap.getRotateMatrix(), false);

        Uri uri = getSaveUri();
        if (uri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = cropImageActivity.getContentResolver().openOutputStream(uri);
                // A null stream skips the write, but the URI is still reported.
                if (outputStream != null) {
                    // Written as JPEG at quality 90, whatever the source format.
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
                setResultUri(uri);
            } catch (IOException ex) {
                setResultException(ex);
                Log.e("Cannot open file: " + uri, ex);
            } finally {
                CropUtil.closeSilently(outputStream);
            }
        }

        // Deleting the original and recycling are posted to the activity's handler, so they run
        // after the job rather than on it. finish below is called without waiting for them.
        getHandler().post(() -> {
            checkForRemoveOriginal();
            cropImageWithRotation.clear();
            // With no rotation, createBitmap can return the source itself, so rotatedBitmap and
            // croppedImage may be the same bitmap. Recycling it twice is allowed.
            rotatedBitmap.recycle();
            croppedImage.recycle();
        });

        cropImageActivity.finish();
    }

    private void checkForRemoveOriginal() {
        // The flag is the one CropExtraBuilder.removeOriginal puts on the crop intent, and it
        // defaults to keeping the original.
        boolean remove = cropImageActivity.getIntent().getBooleanExtra(CropExtraBuilder.REMOVE_ORIGINAL_KEY, false);
        if (remove) {
            Uri uri = cropImageActivity.getIntent().getData();
            // The input image is the intent's data URI, resolved to a file. The result of delete
            // is not checked.
            File file = CropUtil.getFromMediaUri(cropImageActivity, cropImageActivity.getContentResolver(), uri);
            file.delete();
        }
    }
}
