/*
 * Holds one chart line's title, colour and list of chart entries. It parcels them as a string, an
 * int and a typed list, and reads them back in the same order.
 */
package ru.ralvoza.space.activities.showcase.viewitems;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * One line of a showcase chart: its legend title, line colour and points.
 */
public class ChartSetViewItem implements Parcelable {

    private String title;
    /**
     * The colour is a plain int that stays 0 until it is set.
     */
    private int color;
    private List<Entry> points;

    public ChartSetViewItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public List<Entry> getPoints() {
        return points;
    }

    public void setPoints(List<Entry> points) {
        this.points = points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.color);
        // writeTypedList writes each Entry through its own parcel code. A null list is written as
        // a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.points);
    }

    protected ChartSetViewItem(Parcel in) {
        this.title = in.readString();
        // Reads follow the write order title, color, points, so the int colour must be read
        // between the string and the list.
        this.color = in.readInt();
        // Entry.CREATOR rebuilds each point, so the list always comes back typed as Entry.
        this.points = in.createTypedArrayList(Entry.CREATOR);
    }

    /**
     * Must stay public, static and final with this name. Android calls it to rebuild sets and
     * arrays of sets.
     */
    public static final Parcelable.Creator<ChartSetViewItem> CREATOR = new Parcelable.Creator<ChartSetViewItem>() {
        public ChartSetViewItem createFromParcel(Parcel in) {
            return new ChartSetViewItem(in);
        }

        public ChartSetViewItem[] newArray(int size) {
            return new ChartSetViewItem[size];
        }
    };
}
