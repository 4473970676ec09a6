/*
 * Carries one chart point, made of a day count, a date, a price and a volume, filled by Gson from
 * the short keys x, x1, y and y2. It is also passed between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel are a matched pair: they handle the four nullable
 * fields in one fixed order, each behind a presence byte, so null values survive the round trip.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class EquityRawChartData implements Parcelable {

    /**
     * The fields use boxed types rather than primitives, so a missing JSON key or an absent parcel
     * value stays null instead of becoming zero.
     */
    @SerializedName("x")
    private Long daysX;

    @SerializedName("x1")
    private Date chartDateX1;

    @SerializedName("y")
    private Double priceY;

    @SerializedName("y2")
    private Double volumeY2;

    /**
     * No-argument constructor for Gson and for callers that fill the point through setters.
     */
    public EquityRawChartData() {

    }

    /**
     * Reads the fields in the same order writeToParcel writes them: daysX, priceY, volumeY2,
     * chartDateX1 (as epoch milliseconds). Each
     * value follows a presence byte, and 0 means null with no value after it. Changing the order
     * on one side only misaligns every later read.
     */
    protected EquityRawChartData(Parcel in) {
        if (in.readByte() == 0) {
            daysX = null;
        } else {
            daysX = in.readLong();
        }
        if (in.readByte() == 0) {
            priceY = null;
        } else {
            priceY = in.readDouble();
        }
        if (in.readByte() == 0) {
            volumeY2 = null;
        } else {
            volumeY2 = in.readDouble();
        }
        if (in.readByte() == 0) {
            chartDateX1 = null;
        } else {
            chartDateX1 = new Date(in.readLong());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (daysX == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(daysX);
        }
        if (priceY == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(priceY);
        }
        if (volumeY2 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(volumeY2);
        }
        if (chartDateX1 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // The date travels as epoch milliseconds, so only the instant is kept, and the reader
            // rebuilds it with new Date(long).
            dest.writeLong(chartDateX1.getTime());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this field to rebuild instances and arrays from a Parcel, and it must be public
     * static and named CREATOR.
     */
    public static final Creator<EquityRawChartData> CREATOR = new Creator<EquityRawChartData>() {
        @Override
        public EquityRawChartData createFromParcel(Parcel in) {
            return new EquityRawChartData(in);
        }

        @Override
        public EquityRawChartData[] newArray(int size) {
            return new EquityRawChartData[size];
        }
    };

    public Long getDaysX() {
        return daysX;
    }

    public void setDaysX(Long daysX) {
        this.daysX = daysX;
    }

    public Date getChartDateX1() {
        return chartDateX1;
    }

    public void setChartDateX1(Date chartDateX1) {
        this.chartDateX1 = chartDateX1;
    }

    public Double getPriceY() {
        return priceY;
    }

    public void setPriceY(Double priceY) {
        this.priceY = priceY;
    }

    public Double getVolumeY2() {
        return volumeY2;
    }

    public void setVolumeY2(Double volumeY2) {
        this.volumeY2 = volumeY2;
    }
}
