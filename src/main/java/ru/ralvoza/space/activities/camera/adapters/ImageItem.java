/*
 * Model for one grid tile: either the camera tile, which carries only its type, or a gallery photo
 * built from a PhotoEntity or from the current row of a MediaStore image cursor.
 */
package ru.ralvoza.space.activities.camera.adapters;

import android.database.Cursor;
import android.provider.MediaStore;

import ru.ralvoza.space.activities.camera.models.PhotoEntity;

@SuppressWarnings("unused")
public class ImageItem {
    public enum Type {
        OPEN_CAMERA, GALLERY_PHOTO;
    }

    public Type type;
    public int id;
    public String thumbUrl;
    public String fullUrl;

    public ImageItem(Type type) {
        this.type = type;
    }

    public ImageItem(PhotoEntity photoEntity) {
        this.type = Type.GALLERY_PHOTO;
        this.id = photoEntity.imageId;
        this.thumbUrl = photoEntity.thumbPath;
        this.fullUrl = photoEntity.path;
    }

    public ImageItem(Cursor cursor) {
        this.type = Type.GALLERY_PHOTO;
        // Columns are looked up by name on every construction, and the cursor must already be on
        // the wanted row.
        final int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
        final int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int id = cursor.getInt(idColumnIndex);
        String image = cursor.getString(dataColumnIndex);

        this.id = id;
        // Cursor rows provide no thumbnail, so only fullUrl is usable for display.
        this.thumbUrl = null;
        this.fullUrl = image;
    }
}
