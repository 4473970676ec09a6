/*
 * Holds a width and a height that Gson reads from JSON or that callers set through the setters.
 * The pair can also travel between Android components as a Parcelable through CREATOR.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Pixel size of a preview image.
 */
public class ImageSize implements Parcelable {

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public ImageSize() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Reads the two ints in the order writeToParcel wrote them, width then height. Swapping the
     * order on either side would swap the two sizes.
     */
    protected ImageSize(Parcel in) {
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<ImageSize> CREATOR = new Creator<ImageSize>() {
        @Override
        public ImageSize createFromParcel(Parcel source) {
            return new ImageSize(source);
        }

        @Override
        public ImageSize[] newArray(int size) {
            return new ImageSize[size];
        }
    };
}
