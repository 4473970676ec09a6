/*
 * Screen contract, extending IPermissionManager so the view itself checks and requests
 * permissions, and it receives the photo cursor plus the camera, crop and close-with-result
 * commands.
 */
package ru.ralvoza.space.activities.camera;

import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import ru.ralvoza.space.activities.base.activity.permission.IPermissionManager;

public interface IGalleryView extends IPermissionManager {
    void setPhotoItems(Cursor photoItems);
    void onPermissionDeny();
    void closeToResult(Uri uri);
    void startCamera(@NonNull Uri cameraUri);
    void startCrop(@NonNull Uri source, @NonNull Uri result);
    void finish();
}
