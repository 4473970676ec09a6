/*
 * Holds one chart series decoded by Gson (a title, a color string and a list of points) and makes
 * it Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must walk title, color and points in the same order.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RawChartSet implements Parcelable  {

    @SerializedName("title")
    private String title;

    @SerializedName("color")
    private String color;

    @SerializedName("points")
    private List<RawChartData> points;


    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public List<RawChartData> getPoints() {
        return points;
    }

    public void setPoints(List<RawChartData> points) {
        this.points = points;
    }

    /**
     * Copies title and color by reference and builds a new list holding the same RawChartData
     * objects. Adding or removing points on either copy leaves the other untouched, but edits to a
     * shared point show in both. A null points list stays null.
     */
    public RawChartSet(RawChartSet other) {
        this.title = other.title;
        this.color = other.color;

        if (other.points!= null) {
            this.points = new ArrayList<RawChartData>();
            this.points.addAll(other.points);
        }
    }


    public static final Parcelable.Creator<RawChartSet> CREATOR = new Parcelable.Creator<RawChartSet>() {
        @Override
        public RawChartSet createFromParcel(Parcel source) {
            return new RawChartSet(source);
        }

        @Override
        public RawChartSet[] newArray(int size) {
            return new RawChartSet[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.color);

        dest.writeList(this.points);

    }

    protected RawChartSet(Parcel in) {
        this.title = in.readString();
        this.color = in.readString();

        // A points list written as null is read back here as an empty list, not null.
        this.points = new ArrayList<>();
        in.readList(this.points, RawChartData.class.getClassLoader());

    }
}
