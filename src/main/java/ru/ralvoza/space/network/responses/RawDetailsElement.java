/*
 * Holds one details line, which Gson builds from JSON and which can be passed between Android
 * components as a Parcelable through CREATOR. The Parcel constructor reads the fields in the same
 * order writeToParcel writes them: type, title, value, underline.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An element of a showcase product's details: type TITLE or LIST_ITEM.
 */
public class RawDetailsElement implements Parcelable {

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    @SerializedName("value")
    private String value;

    @SerializedName("underline")
    private Boolean underline;

    /**
     * Lets an instance be created without a Parcel. Gson then sets the fields directly.
     */
    public RawDetailsElement() {
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public Boolean getUnderline() {
        return underline;
    }

    protected RawDetailsElement(Parcel in) {
        type = in.readString();
        title = in.readString();
        value = in.readString();
        // The readValue and writeValue pair carries the boxed Boolean, null included, which a
        // primitive read and write could not. The cast matches the type that writeValue stored at
        // this position.
        underline = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(value);
        dest.writeValue(underline);
    }

    public static final Creator<RawDetailsElement> CREATOR = new Creator<RawDetailsElement>() {
        @Override
        public RawDetailsElement createFromParcel(Parcel source) {
            return new RawDetailsElement(source);
        }

        @Override
        public RawDetailsElement[] newArray(int size) {
            return new RawDetailsElement[size];
        }
    };
}
