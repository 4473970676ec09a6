/*
 * Holds the four strings shown on the forecast result screen and lets them travel inside an Intent
 * as a Parcelable. The Parcel constructor reads them back in the same order writeToParcel writes
 * them: title, description, fullValue, footer.
 */
package ru.ralvoza.space.activities.webpoll;

import android.os.Parcel;
import android.os.Parcelable;

public class ForecastData implements Parcelable {
    public String title;
    public String description;
    public String fullValue;
    public String footer;

    public ForecastData(String title, String description, String fullValue, String footer) {
        this.title = title;
        this.description = description;
        this.fullValue = fullValue;
        this.footer = footer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; reordering either
        // side puts values into the wrong fields on the receiving screen.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.fullValue);
        dest.writeString(this.footer);
    }

    @Override
    public int describeContents() {
        // Zero means the contents carry no file descriptors.
        return 0;
    }

    protected ForecastData(Parcel in) {
        title = in.readString();
        description = in.readString();
        fullValue = in.readString();
        footer = in.readString();
    }

    /**
     * Android looks up CREATOR by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ForecastData> CREATOR = new Creator<ForecastData>() {
        @Override
        public ForecastData createFromParcel(Parcel source) {
            return new ForecastData(source);
        }

        @Override
        public ForecastData[] newArray(int size) {
            return new ForecastData[size];
        }
    };
}
