/*
 * Carries one labelled field (title, value and subtitle strings mapped from JSON keys by Gson) and
 * makes it Parcelable so it can be passed between Android components.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RawIdeaField implements Parcelable {

    @SerializedName("title")
    private String Title;

    @SerializedName("value")
    private String Value;

    @SerializedName("subtitle")
    private String Subtitle;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    public void setSubtitle(String titleSuffix) {
        Subtitle = titleSuffix;
    }



    public static final Parcelable.Creator<RawIdeaField> CREATOR = new Parcelable.Creator<RawIdeaField>() {
        @Override
        public RawIdeaField createFromParcel(Parcel source) {
            return new RawIdeaField(source);
        }

        @Override
        public RawIdeaField[] newArray(int size) {
            return new RawIdeaField[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes Title, Value, Subtitle in that order, and the Parcel constructor reads them back in
     * the same order. Swapping either side would shift strings into the wrong fields. Null strings
     * are written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Title);
        dest.writeString(Value);
        dest.writeString(Subtitle);
    }

    public RawIdeaField() {
    }

    protected RawIdeaField(Parcel in) {
        Title = in.readString();
        Value = in.readString();
        Subtitle = in.readString();
    }
}
