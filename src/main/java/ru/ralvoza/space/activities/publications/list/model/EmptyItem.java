/*
 * Empty-state list item with two nullable Integer values, one for an image and one for a text.
 * Parcelling appends them after the superclass state in the order text then image, even though
 * image is declared first. The parcel constructor reads them in that same order.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptyItem extends ViewItem {

    private Integer image;
    private Integer text;

    public EmptyItem() {
        this.setType(ViewType.EMPTY);
    }

    public void setText(Integer text) {
        this.text = text;
    }

    public void setImage(Integer image) {
        this.image = image;
    }

    public Integer getText() {
        return text;
    }

    public Integer getImage() {
        return image;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue keeps null distinct from 0, so an image or text that was never set is still
        // null after restoring.
        dest.writeValue(this.text);
        dest.writeValue(this.image);
    }

    protected EmptyItem(Parcel in) {
        super(in);
        this.text = (Integer) in.readValue(Integer.class.getClassLoader());
        this.image = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<EmptyItem> CREATOR = new Parcelable.Creator<EmptyItem>() {
        @Override
        public EmptyItem createFromParcel(Parcel source) {
            return new EmptyItem(source);
        }

        @Override
        public EmptyItem[] newArray(int size) {
            return new EmptyItem[size];
        }
    };
}
