/*
 * Section header item for the catalog list, holding one title that can cross Android components as
 * a Parcelable.
 */
package ru.ralvoza.space.activities.quotations.catalog.viewdata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TitleViewItem extends BaseViewItem implements Parcelable {
    private CharSequence title;

    public TitleViewItem(CharSequence title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // TextUtils writes the CharSequence together with the spans it supports, so a styled title
        // keeps its formatting; the constructor reads it back with the matching
        // CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(this.title, dest, flags);
    }

    protected TitleViewItem(Parcel in) {
        this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    public static final Parcelable.Creator<TitleViewItem> CREATOR = new Parcelable.Creator<TitleViewItem>() {
        @Override
        public TitleViewItem createFromParcel(Parcel source) {
            return new TitleViewItem(source);
        }

        @Override
        public TitleViewItem[] newArray(int size) {
            return new TitleViewItem[size];
        }
    };

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Replaces the title; the new value is the one written the next time the item is parceled.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
    }
}
