/*
 * Holds a title text and a color for a list entry of TITLE type, and flattens both to an Android
 * Parcel after the base ViewItem fields. The write method and the Parcel constructor must handle
 * the fields in the same order: base part, title, then color.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextUtils;

public class TitleViewItem extends ViewItem {

    private CharSequence title;
    /**
     * Stays white unless setColor is called; the value is a packed ARGB int in the form
     * android.graphics.Color uses.
     */
    private int color = Color.WHITE;

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public TitleViewItem() {
        setType(ViewType.TITLE);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // TextUtils writes the CharSequence with its parcelable spans, which a plain writeString
        // would drop; CHAR_SEQUENCE_CREATOR reads it back.
        TextUtils.writeToParcel(this.title, dest, flags);
        dest.writeInt(this.color);
    }

    protected TitleViewItem(Parcel in) {
        super(in);
        this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.color = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TitleViewItem> CREATOR = new Creator<TitleViewItem>() {
        @Override
        public TitleViewItem createFromParcel(Parcel source) {
            return new TitleViewItem(source);
        }

        @Override
        public TitleViewItem[] newArray(int size) {
            return new TitleViewItem[size];
        }
    };

}
