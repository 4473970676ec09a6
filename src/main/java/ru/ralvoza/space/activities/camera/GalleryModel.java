/*
 * Data source for the photo picker. It queries MediaStore for external images, creates temp image
 * files in the app's pictures directory, and copies content between Uris. prepareTempUri returns
 * at once. Every other public method returns an Observable built with Observable.create, so
 * nothing runs until subscription, and each subscription repeats the work; for example, it creates
 * another temp file. That work runs on a new thread, results arrive on the Android main thread,
 * and exceptions are passed to onError. Queries use AtonApplication.getApp(), while file methods
 * use the Context passed in.
 */
package ru.ralvoza.space.activities.camera;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.camera.models.PhotoEntity;
import ru.ralvoza.space.utilities.FileUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GalleryModel implements IGalleryModel {

    /**
     * Columns read for each image row, on which PhotoEntity is built.
     */
    private static final String[] projectionPhotos = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns.SIZE
    };

    /**
     * Each argument becomes one MIME-type exclusion, joined with and.
     * loadImagesCursor("image/gif", "image/png") builds "mime_type !=? and mime_type !=?" with
     * those two values bound, so both types are left out. With no arguments the selection is an
     * empty string and the argument array is empty. Rows come newest first by DATE_TAKEN.
     */
    private Cursor loadImagesCursor(String... extraPaths) {
        Context context = AtonApplication.getApp();

        StringBuilder where = new StringBuilder();

        if (extraPaths != null && extraPaths.length > 0) {
            for (int i = 0; i < extraPaths.length; i++) {

                if (i == 0) {
                    where.append(MediaStore.Images.Media.MIME_TYPE)
                            .append(" !=?");
                } else {
                    where.append(" and ")
                            .append(MediaStore.Images.Media.MIME_TYPE)
                            .append(" !=?");
                }
            }
        }

        return MediaStore.Images.Media.query(
                context.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projectionPhotos,
                where.toString(),
                extraPaths,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
    }

    /**
     * Queries every thumbnail row, unfiltered and unsorted, reading only the file path and the
     * owning image id.
     */
    private Cursor loadThumbsCursor() {
        String[] projectionThumbs = {
                MediaStore.Images.Thumbnails.DATA,
                MediaStore.Images.Thumbnails.IMAGE_ID
        };

        Context context = AtonApplication.getApp();

        return context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                projectionThumbs, null, null);
    }

    private List<PhotoEntity> loadImages(String... extraPaths) {
        List<PhotoEntity> entityList = new ArrayList<>();
        Cursor imagecursor = loadImagesCursor(extraPaths);
        Cursor thumbnailsCursor = null;

        try {
            thumbnailsCursor = loadThumbsCursor();

            if (imagecursor != null) {
                // Rows are paired by position: the n-th image row goes with the n-th thumbnail
                // row, and once thumbnails run out the remaining entities get a null thumbnail
                // cursor.
                while (imagecursor.moveToNext()) {
                    PhotoEntity entity = null;

                    if (thumbnailsCursor.moveToNext()) {
                        entity = new PhotoEntity(imagecursor, thumbnailsCursor);
                    } else {
                        entity = new PhotoEntity(imagecursor, null);
                    }

                    entityList.add(entity);
                }
            }
        } finally {
            // Both cursors are closed here even when building an entity throws, so PhotoEntity
            // must take what it needs while the cursors are open.
            if (imagecursor != null) {
                imagecursor.close();
            }
            if (thumbnailsCursor != null) {
                thumbnailsCursor.close();
            }
        }

        return entityList;
    }

    private File createImageFile(Context context, String prefix, String suffix) throws IOException {

        // When getExternalFilesDir returns null, File.createTempFile falls back to the system temp
        // directory.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // The name is prefix, a random number and suffix, e.g. IMG_1234567.jpg. The prefix needs
        // at least three characters, and a null suffix becomes .tmp.
        return File.createTempFile(
                prefix,         /* prefix */
                suffix,         /* suffix */
                storageDir      /* directory */
        );

    }

    @Override
    public Observable<File> createTempCameraFile(final Context context, String prefix, String suffix) {
        // Emits the File itself, not a Uri, so it can still be passed to prepareTempUri.
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    File photoFile = createImageFile(context, prefix, suffix);

                    subscriber.onNext(photoFile);

                    subscriber.onCompleted();

                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }

    @Override
    public Uri prepareTempUri(Context context, File file) {
        return  Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ?
                    FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file) :
                    Uri.fromFile(file);
    }

    @Override
    public Observable<Uri> createTempFile(final Context context, String prefix, String suffix) {
        return Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {
                try {
                    File photoFile = createImageFile(context, prefix, suffix);

                    subscriber.onNext(Uri.fromFile(photoFile));
                    subscriber.onCompleted();

                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<List<PhotoEntity>> getPhoneGallery() {

        return Observable.create(new Observable.OnSubscribe<List<PhotoEntity>>() {
            @Override
            public void call(Subscriber<? super List<PhotoEntity>> subscriber) {

                subscriber.onStart();

                try {
                    // Builds the whole list on the worker thread; loadImages closes its cursors
                    // before emission.
                    List<PhotoEntity> photos = loadImages();

                    subscriber.onNext(photos);
                    subscriber.onCompleted();

                } catch (Throwable throwable) {
                    subscriber.onError(throwable);
                }

            }
        }).observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.newThread());

    }

    @Override
    public Observable<Cursor> getPhotoGalleryCursor() {

        return Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {

                subscriber.onStart();

                try {
                    // The cursor is emitted still open, so whoever receives it owns closing it.
                    Cursor photos = loadImagesCursor();

                    subscriber.onNext(photos);
                    subscriber.onCompleted();

                } catch (Throwable throwable) {
                    subscriber.onError(throwable);
                }

            }
        }).observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.newThread());

    }

    @Override
    public Observable<Uri> copyFile(final Context context, final Uri sourceUri, final Uri destUri) {

        return Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {

                try {
                    // destUri is emitted only after the copy returns without throwing. Otherwise
                    // the Exception goes to onError and nothing is emitted.
                    FileUtils.copyFile(context, sourceUri, destUri);

                    subscriber.onNext(destUri);
                    subscriber.onCompleted();

                } catch (Exception e) {

                    subscriber.onError(e);

                }

            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread());

    }
}
