/*
 * Carries the settings of a "more" button (title, numeric value, tag, category, a grouped flag and
 * a list of keys) and lets them cross an Android Parcel.
 * ShowcaseDataTransformation.transformMoreButtonItem fills it from a raw response, and
 * ProductDataItem parcels it as a nested Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package ru.ralvoza.space.activities.showcase.dataitems;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MoreButtonItem implements Parcelable {
    private String title;
    private Integer value;
    private String tag;
    private String category;
    private boolean grouped;
    private List<String> newKeys;

    public MoreButtonItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public List<String> getNewKeys() {
        return newKeys;
    }

    public void setNewKeys(List<String> newKeys) {
        this.newKeys = newKeys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // value is boxed, so writeValue is used and a null value survives the round trip instead
        // of becoming 0.
        dest.writeValue(this.value);
        dest.writeString(this.tag);
        dest.writeString(this.category);
        // The flag goes out as one byte, 1 or 0, and on reading any nonzero byte counts as true.
        dest.writeByte(this.grouped ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.newKeys);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping two string reads would
     * silently exchange title, tag or category.
     */
    protected MoreButtonItem(Parcel in) {
        this.title = in.readString();
        this.value = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tag = in.readString();
        this.category = in.readString();
        this.grouped = in.readByte() != 0;
        this.newKeys = in.createStringArrayList();
    }

    public static final Parcelable.Creator<MoreButtonItem> CREATOR = new Parcelable.Creator<MoreButtonItem>() {
        @Override
        public MoreButtonItem createFromParcel(Parcel source) {
            return new MoreButtonItem(source);
        }

        @Override
        public MoreButtonItem[] newArray(int size) {
            return new MoreButtonItem[size];
        }
    };
}
