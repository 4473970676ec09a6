/*
 * Models an EMPTY row with a single integer size. The no-argument constructor leaves the size at
 * 0, and it can be set later. The size is parceled as one int after the ViewItem state.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items;

import android.os.Parcel;
import android.os.Parcelable;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;

public class PortfolioEmptyItem extends ViewItem {

    /**
     * Stored and parceled as given, and any int value is accepted.
     */
    private int size;

    public PortfolioEmptyItem() {
        super(ViewType.EMPTY);
    }

    public PortfolioEmptyItem(int size) {
        super(ViewType.EMPTY);
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.size);
    }

    /**
     * Reads the int that writeToParcel wrote last, after super(in) has consumed the ViewItem
     * fields.
     */
    protected PortfolioEmptyItem(Parcel in) {
        super(in);
        this.size = in.readInt();
    }

    public static final Parcelable.Creator<PortfolioEmptyItem> CREATOR = new Parcelable.Creator<PortfolioEmptyItem>() {
        @Override
        public PortfolioEmptyItem createFromParcel(Parcel source) {
            return new PortfolioEmptyItem(source);
        }

        @Override
        public PortfolioEmptyItem[] newArray(int size) {
            return new PortfolioEmptyItem[size];
        }
    };
}
