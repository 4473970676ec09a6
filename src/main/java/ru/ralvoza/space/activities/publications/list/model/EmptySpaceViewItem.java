/*
 * Spacer row with a size and a color, both plain ints. Both are fixed at construction, since the
 * class has no setters. Parcelling appends size then color after the superclass state.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptySpaceViewItem extends ViewItem {

    private int size;
    private int color;

    public EmptySpaceViewItem(int size, int color) {
        this.setType(ViewType.EMPTY_SPACE);
        this.size = size;
        this.color = color;
    }

    /**
     * Delegates with color 0, so new EmptySpaceViewItem(16) gives a size of 16 and a color of 0.
     */
    public EmptySpaceViewItem(int size) {
        this(size, 0);
    }

    public int getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.size);
        dest.writeInt(this.color);
    }

    /**
     * Reads size before color to match writeToParcel.
     */
    protected EmptySpaceViewItem(Parcel in) {
        super(in);
        this.size = in.readInt();
        this.color = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<EmptySpaceViewItem> CREATOR = new Parcelable.Creator<EmptySpaceViewItem>() {
        @Override
        public EmptySpaceViewItem createFromParcel(Parcel source) {
            return new EmptySpaceViewItem(source);
        }

        @Override
        public EmptySpaceViewItem[] newArray(int size) {
            return new EmptySpaceViewItem[size];
        }
    };
}
