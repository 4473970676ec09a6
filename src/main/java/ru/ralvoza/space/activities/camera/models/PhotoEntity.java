/*
 * Snapshot of one MediaStore image row (id, bucket, file path, date taken and orientation) read
 * from a cursor's current row, with an optional thumbnail path taken from a second cursor.
 */
package ru.ralvoza.space.activities.camera.models;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public class PhotoEntity {

    public int imageId;
    public int bucketId;
    public String path;
    public String thumbPath;
    public long dateTaken;
    public boolean isVideo;
    public int orientation;

    public PhotoEntity(Cursor cursor, @Nullable Cursor thumbCursor) {
        // The cursor must be positioned on a row and include all five columns, since every index
        // feeds a getter below.
        final int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
        final int bucketColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
        final int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        final int dateColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
        final int orientationColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);

        int id = cursor.getInt(idColumnIndex);
        int bucket = cursor.getInt(bucketColumnIndex);
        String image = cursor.getString(dataColumnIndex);
        long dateTaken = cursor.getLong(dateColumnIndex);
        int orientation = cursor.getInt(orientationColumnIndex);

        this.bucketId = bucket;
        this.imageId = id;
        this.dateTaken = dateTaken;
        this.path = image;
        this.orientation = orientation;
        // Always false, because only image columns are read here.
        this.isVideo = false;

        // Only the thumbnail cursor's current row is checked, and it is never advanced to search.
        // Example: image 42 with the thumb cursor on the row for image 41 leaves thumbPath null.
        if (thumbCursor != null) {
            final int imageIdColumnIndex = thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            final int dataThumbColumnIndex = thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            if (thumbCursor.getInt(imageIdColumnIndex) == this.imageId) {
                this.thumbPath = thumbCursor.getString(dataThumbColumnIndex);
            }
        }
    }
}
