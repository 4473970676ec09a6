/*
 * Adds a boolean extra to the Intent held in a Crop's private cropIntent field, which it reaches
 * by reflection because Crop does not expose it. wrap builds the builder, and the builder looks
 * the field up once. removeOriginal writes REMOVE_ORIGINAL_KEY into that intent, and getCrop hands
 * back the same Crop so the caller can go on using it.
 */
package com.soundcloud.android.crop;

import android.content.Intent;

import java.lang.reflect.Field;

public class CropExtraBuilder {

    static final String REMOVE_ORIGINAL_KEY = "REMOVE_ORIGINAL_KEY";

    private Crop crop;
    private Field cropIntent;

    public static CropExtraBuilder wrap(Crop crop) {
        return new CropExtraBuilder(crop);
    }

    private CropExtraBuilder(Crop crop) {
        this.crop = crop;
        cropIntent = getPrivateField("cropIntent");
    }

    private Intent getCropIntent() {
        try {
            // Any reflection failure returns null, so removeOriginal does nothing. This includes a
            // field that was not found at construction: the null Field throws
            // NullPointerException, which is caught here.
            return (Intent) cropIntent.get(crop);
        } catch (Exception e) {
            return null;
        }
    }

    private Field getPrivateField(String fieldName) {
        try {
            Field field = crop.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (Exception e) {
            return null;
        }
    }

    public CropExtraBuilder removeOriginal(boolean isRemove) {
        Intent intent = getCropIntent();
        if (intent != null) {
            intent.putExtra(REMOVE_ORIGINAL_KEY, isRemove);
        }
        return this;
    }

    public Crop getCrop() {
        return crop;
    }
}
