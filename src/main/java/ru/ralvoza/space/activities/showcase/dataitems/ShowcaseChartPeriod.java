/*
 * Describes one chart period: a title, a length in days and a derived time value, with value
 * equality and Parcel support. ShowcaseDataTransformation builds these from raw periods, and
 * ChartConfigDataItem keeps and parcels sorted lists of them.
 */
package ru.ralvoza.space.activities.showcase.dataitems;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ShowcaseChartPeriod implements Parcelable {
    private String title;
    private int period;
    /**
     * Set by ShowcaseDataTransformation from the negated day count through
     * NativeShowcaseDataFiltration.transformXValue, not taken from the raw response directly.
     */
    private float periodTime;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ShowcaseChartPeriod that = (ShowcaseChartPeriod) o;
        // Two periods are equal only when title, day count and time value all match; hashCode
        // hashes the same three fields, so equal periods share a hash.
        return period == that.period && periodTime == that.periodTime && Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, period, periodTime);
    }

    public ShowcaseChartPeriod(String title, int period, float periodTime) {
        this.title = title;
        this.period = period;
        this.periodTime = periodTime;
    }

    public ShowcaseChartPeriod() {
    }

    /**
     * True for any day count below 365; for example 30 gives true and 365 gives false.
     */
    public boolean isCurrentYear() {
        return period < 365;
    }

    public String getTitle() {
        return title;
    }

    public int getPeriod() {
        return period;
    }

    public float getPeriodTime() {
        return periodTime;
    }

    public void setPeriodTime(float periodTime) {
        this.periodTime = periodTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor: title, period, periodTime.
        dest.writeString(this.title);
        dest.writeInt(this.period);
        dest.writeFloat(this.periodTime);
    }

    protected ShowcaseChartPeriod(Parcel in) {
        this.title = in.readString();
        this.period = in.readInt();
        this.periodTime = in.readFloat();
    }

    public static final Parcelable.Creator<ShowcaseChartPeriod> CREATOR = new Parcelable.Creator<ShowcaseChartPeriod>() {
        @Override
        public ShowcaseChartPeriod createFromParcel(Parcel source) {
            return new ShowcaseChartPeriod(source);
        }

        @Override
        public ShowcaseChartPeriod[] newArray(int size) {
            return new ShowcaseChartPeriod[size];
        }
    };
}
