/*
 * Holds a chart's vertical bounds and its list of display periods, and lets the object travel
 * through an Android Parcel. writeToParcel and the Parcel constructor handle the fields in the
 * same order (minY, maxY, periods), and CREATOR hands incoming parcels to that constructor.
 */
package ru.ralvoza.space.activities.showcase.dataitems;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChartConfigDataItem implements Parcelable {
    private Double minY;
    private Double maxY;
    private List<ShowcaseChartPeriod> chartPeriods;

    public Double getMinY() {
        return minY;
    }

    public void setMinY(Double minY) {
        this.minY = minY;
    }

    public Double getMaxY() {
        return maxY;
    }

    public void setMaxY(Double maxY) {
        this.maxY = maxY;
    }

    public List<ShowcaseChartPeriod> getChartPeriods() {
        return chartPeriods;
    }

    public void setChartPeriods(List<ShowcaseChartPeriod> chartPeriods) {
        this.chartPeriods = chartPeriods;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null bound comes back as null rather than
        // 0.0, matching the readValue calls in the Parcel constructor.
        dest.writeValue(this.minY);
        dest.writeValue(this.maxY);
        dest.writeTypedList(this.chartPeriods);
    }

    public ChartConfigDataItem() {
    }

    protected ChartConfigDataItem(Parcel in) {
        this.minY = (Double) in.readValue(Double.class.getClassLoader());
        this.maxY = (Double) in.readValue(Double.class.getClassLoader());
        // Each period is rebuilt through ShowcaseChartPeriod.CREATOR, so the element layout must
        // agree with ShowcaseChartPeriod.writeToParcel.
        this.chartPeriods = in.createTypedArrayList(ShowcaseChartPeriod.CREATOR);
    }

    public static final Parcelable.Creator<ChartConfigDataItem> CREATOR = new Parcelable.Creator<ChartConfigDataItem>() {
        @Override
        public ChartConfigDataItem createFromParcel(Parcel source) {
            return new ChartConfigDataItem(source);
        }

        @Override
        public ChartConfigDataItem[] newArray(int size) {
            return new ChartConfigDataItem[size];
        }
    };
}
