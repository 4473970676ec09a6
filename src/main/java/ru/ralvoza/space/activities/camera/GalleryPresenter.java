/*
 * Drives a photo picker screen. init checks storage read permission and either loads the device
 * gallery or asks for it, and the view then gets a cursor whose first row is a placeholder for a
 * camera tile. A tap on that tile creates a temp file and hands the view a URI to start the camera
 * with, while a tap on a photo wraps its path in a file URI and passes it to
 * processSelectionResult. That method uses the two constructor flags to crop into a new temp file,
 * copy into one, or return the URI unchanged. setView must run before init, because it supplies
 * both the view and the permission manager.
 */
package ru.ralvoza.space.activities.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.base.activity.permission.IPermissionManager;
import ru.ralvoza.space.activities.base.activity.permission.PermissionCallback;
import ru.ralvoza.space.activities.camera.adapters.ImageItem;

import timber.log.Timber;

public class GalleryPresenter implements IGalleryPresenter, PermissionCallback {

    private static final String TEMP_IMAGE = "temp_image";
    private static final String TEMP_EXT = ".jp_";
    /**
     * Request codes passed to requestPermission and matched again in onRequestPermissionsResult to
     * decide which flow resumes.
     */
    private static final int STORAGE_ACCESS_PERMISSION = 424;
    private static final int CAMERA_PERMISSION = 425;

    private IGalleryModel model = new GalleryModel();
    private IGalleryView galleryView;
    private IPermissionManager permissionManager;
    /**
     * Last file created for a camera capture, kept so removeTempCamera can delete it; null until
     * startCamera succeeds.
     */
    private File tempCameraFile;

    /**
     * useCrop wins over copySource, which is only consulted when useCrop is false.
     */
    private boolean useCrop;
    private boolean copySource;

    public GalleryPresenter(boolean useCrop, boolean copySource) {
        this.useCrop = useCrop;
        this.copySource = copySource;
    }


    @Override
    public void init() {
        if (permissionManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startLoadLocalGallery();
        } else {
            permissionManager.requestPermission(STORAGE_ACCESS_PERMISSION, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void startLoadLocalGallery() {
        // A failed query is only logged, so the view never receives any items.
        model.getPhotoGalleryCursor()
                .subscribe(cursor -> {
                    // The row's value is never read; the row only shifts every gallery photo down
                    // one position.
                    MatrixCursor cameraItemCursor = new MatrixCursor(new String[] { "camera" });
                    cameraItemCursor.addRow(new Object[] { new Object() });
                    // The first row stands for the camera tile, followed by the gallery photos
                    galleryView.setPhotoItems(new MergeCursor(new Cursor[] { cameraItemCursor, cursor }));
                }, e -> Timber.d("Can't access to photo gallery"));
    }

    private void tryStartCamera() {
        if (permissionManager.checkPermission(Manifest.permission.CAMERA)) {
            startCamera();
        } else {
            permissionManager.requestPermission(CAMERA_PERMISSION, Manifest.permission.CAMERA);
        }
    }

    private void startCamera() {
        model.createTempCameraFile(AtonApplication.getApp(), TEMP_IMAGE, TEMP_EXT)
                .subscribe(tempCameraFile -> {
                    // Stored before the camera launches so the file can be deleted later even if
                    // the capture is abandoned.
                    this.tempCameraFile = tempCameraFile;
                    final Uri cameraImagePreparedUri = model.prepareTempUri(AtonApplication.getApp(), tempCameraFile);
                    galleryView.startCamera(cameraImagePreparedUri);
                }, e -> Timber.d("Can't create temp camera file"));
    }

    @Override
    public void removeTempCamera() {
        if (tempCameraFile != null) {
            // The delete result is ignored and the field is not cleared, so a later call tries the
            // same file again.
            tempCameraFile.delete();
        }
    }

    @Override
    public void processSelectionResult(Uri targetUri) {
        // Example: useCrop false and copySource true sends the URI through makeCopyForResult
        // before it is returned.
        if (useCrop) {
            openCropper(targetUri);
        } else {
            if (copySource) {
                makeCopyForResult(targetUri);
            } else {
                galleryView.closeToResult(targetUri);
            }
        }
    }

    private void makeCopyForResult(Uri targetUri) {
        // flatMap runs the copy only after the target file exists, and the subscriber gets the
        // copy's URI rather than the source.
        model.createTempFile(AtonApplication.getApp(), TEMP_IMAGE, TEMP_EXT)
                .flatMap(newFileUri -> model.copyFile(AtonApplication.getApp(), targetUri, newFileUri))
                .subscribe(uri -> {
                    // Any camera temp file is deleted once the copy exists.
                    removeTempCamera();
                    galleryView.closeToResult(uri);
                }, e -> {
                    Timber.d("Can't copy file");
                    Timber.d(e);
                });
    }

    private void openCropper(Uri targetUri) {
        // The new temp file is the crop output, and the source stays untouched.
        model.createTempFile(AtonApplication.getApp(), TEMP_IMAGE, TEMP_EXT)
                .subscribe(tempUri -> {
                    galleryView.startCrop(targetUri, tempUri);
                }, e -> Timber.d("Can't create temp camera file"));
    }

    @Override
    public void setView(IGalleryView galleryView) {
        this.galleryView = galleryView;
        // The view doubles as the permission manager because IGalleryView extends
        // IPermissionManager.
        this.permissionManager = galleryView;
        galleryView.setPermissionCallback(this);
    }

    @Override
    public void onItemClick(ImageItem imageItem) {
        if (imageItem.type == ImageItem.Type.OPEN_CAMERA) {
            tryStartCamera();
        } else {
            // fullUrl holds a filesystem path from the DATA column, so it is wrapped as a file
            // URI.
            processSelectionResult(prepareFileUri(imageItem.fullUrl));
        }

    }

    @Override
    public String getThumbUrl(ImageItem imageItem) {
        // Thumbnails are loaded from the full image path, and the item's thumbUrl field is not
        // used.
        return imageItem.fullUrl;
    }

    private Uri prepareFileUri(String path) {
        return Uri.fromFile(new File(path));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only single-permission results are handled. A storage denial notifies the view, but a
        // camera denial does nothing.
        if (requestCode == STORAGE_ACCESS_PERMISSION && grantResults.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLoadLocalGallery();
            } else {
                galleryView.onPermissionDeny();
            }
        } else if (requestCode == CAMERA_PERMISSION && grantResults.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            }
        }
    }
}
