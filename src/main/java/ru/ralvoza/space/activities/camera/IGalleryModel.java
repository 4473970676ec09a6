/*
 * Gallery data source contract: device photo queries emitted as Observables, temp file creation
 * and URI conversion for camera and crop output, and copying content from one URI to another.
 */
package ru.ralvoza.space.activities.camera;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.List;

import ru.ralvoza.space.activities.camera.models.PhotoEntity;

import rx.Observable;

public interface IGalleryModel {
    Observable<Cursor> getPhotoGalleryCursor();
    Observable<List<PhotoEntity>> getPhoneGallery();
    Observable<File> createTempCameraFile(Context context, String prefix, String ext);
    Observable<Uri> createTempFile(Context context, String prefix, String ext);
    Uri prepareTempUri(Context context, File tempCameraFile);
    Observable<Uri> copyFile(Context context, Uri sourceUri, Uri targetUri);
}
