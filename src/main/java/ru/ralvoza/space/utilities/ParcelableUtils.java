package ru.ralvoza.space.utilities;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableUtils {

    /**
     * A full copy made by writing the object to a Parcel and reading it back through the class's
     * CREATOR.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T immediateDeepCopy(T item, Class<T> clazz) {
        if (item == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(item, 0);
            parcel.setDataPosition(0);
            return (T) parcel.readParcelable(clazz.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
