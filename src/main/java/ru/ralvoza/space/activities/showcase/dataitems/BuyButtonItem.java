/*
 * Holds the three strings of a showcase buy button and makes them Parcelable with no superclass
 * state. writeToParcel writes title, value and subTitle, and the Parcel constructor reads them
 * back in that order.
 */
package ru.ralvoza.space.activities.showcase.dataitems;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Buy button of a showcase product: title and subtitle (HTML) and the button's price text.
 */
public class BuyButtonItem implements Parcelable {
    private String title;
    private String value;
    private String subTitle;

    public BuyButtonItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format. A field added or moved here must be added or moved the
        // same way in the Parcel constructor, or every later string is read into the wrong field.
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeString(this.subTitle);
    }

    /**
     * A string written as null comes back as null, so any of the three may be null after a round
     * trip.
     */
    protected BuyButtonItem(Parcel in) {
        this.title = in.readString();
        this.value = in.readString();
        this.subTitle = in.readString();
    }

    /**
     * Parcelable requires this public static final CREATOR. Android calls it to rebuild buttons
     * and arrays of buttons.
     */
    public static final Parcelable.Creator<BuyButtonItem> CREATOR = new Parcelable.Creator<BuyButtonItem>() {
        @Override
        public BuyButtonItem createFromParcel(Parcel source) {
            return new BuyButtonItem(source);
        }

        @Override
        public BuyButtonItem[] newArray(int size) {
            return new BuyButtonItem[size];
        }
    };
}
