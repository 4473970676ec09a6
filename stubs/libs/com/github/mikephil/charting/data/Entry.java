// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart), which the reachable registries do not serve.
// Written from the app's callers (chart views, markers, data transformers) and the members a custom renderer or
// data set of the real library typically uses, not from the library's source.
package com.github.mikephil.charting.data;

import android.os.Parcel;
import android.os.Parcelable;

/** One chart value: x, y and optional attached data. */
public class Entry implements Parcelable {
    private float x;
    private float y;
    private Object data;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
    }

    protected Entry(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
        if (in.readInt() == 1) {
            data = in.readParcelable(Entry.class.getClassLoader());
        }
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Entry copy() {
        return new Entry(x, y, data);
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes x and y; attached data is kept only when it is Parcelable. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        if (data instanceof Parcelable) {
            dest.writeInt(1);
            dest.writeParcelable((Parcelable) data, flags);
        } else {
            dest.writeInt(0);
        }
    }

    public static final Parcelable.Creator<Entry> CREATOR = new Parcelable.Creator<Entry>() {
        @Override
        public Entry createFromParcel(Parcel source) {
            return new Entry(source);
        }

        @Override
        public Entry[] newArray(int size) {
            return new Entry[size];
        }
    };
}
