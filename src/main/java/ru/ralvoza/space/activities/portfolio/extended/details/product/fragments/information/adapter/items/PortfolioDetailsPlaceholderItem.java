/*
 * Models a PLACEHOLDER row with no data beyond what ViewItem holds. It still has its own Creator,
 * so a Parcel can rebuild this exact subclass.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items;

import android.os.Parcel;
import android.os.Parcelable;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;

public class PortfolioDetailsPlaceholderItem extends ViewItem {

    public PortfolioDetailsPlaceholderItem() {
        super(ViewType.PLACEHOLDER);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nothing beyond the superclass state, and the Parcel constructor likewise only
        // calls super(in).
        super.writeToParcel(dest, flags);
    }

    protected PortfolioDetailsPlaceholderItem(Parcel in) {
        super(in);
    }

    /**
     * Creator that rebuilds the placeholder through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PortfolioDetailsPlaceholderItem> CREATOR = new Parcelable.Creator<PortfolioDetailsPlaceholderItem>() {
        @Override
        public PortfolioDetailsPlaceholderItem createFromParcel(Parcel source) {
            return new PortfolioDetailsPlaceholderItem(source);
        }

        @Override
        public PortfolioDetailsPlaceholderItem[] newArray(int size) {
            return new PortfolioDetailsPlaceholderItem[size];
        }
    };
}
