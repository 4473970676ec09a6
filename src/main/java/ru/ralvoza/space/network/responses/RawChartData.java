/*
 * Holds one chart point with boxed x and y values, parsed by Gson and passed between Android
 * components through a Parcel.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RawChartData implements Parcelable {

    @SerializedName("x")
    private Long x;

    @SerializedName("y")
    private Double y;

    public Long getX() {
        return x;
    }

    public void setX(Long x) {
        this.x = x;
    }

    public Double getY() {
        return y;
    }

    public void setY(Double y) {
        this.y = y;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the point holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each value, so a null x or y survives the trip. The
        // Parcel constructor must read x and then y, in this same order.
        dest.writeValue(this.x);
        dest.writeValue(this.y);
    }

    public RawChartData() {
    }

    protected RawChartData(Parcel in) {
        this.x = (Long) in.readValue(Long.class.getClassLoader());
        this.y = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild points from a Parcel; newArray only
     * allocates a typed array of nulls.
     */
    public static final Parcelable.Creator<RawChartData> CREATOR = new Parcelable.Creator<RawChartData>() {
        @Override
        public RawChartData createFromParcel(Parcel source) {
            return new RawChartData(source);
        }

        @Override
        public RawChartData[] newArray(int size) {
            return new RawChartData[size];
        }
    };
}
