/*
 * Models a BOTTOM_SHADOW row with one flag that says whether it is shadowed. The flag is set only
 * at construction and goes into a Parcel as a single byte, after the ViewItem state.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items;

import android.os.Parcel;
import android.os.Parcelable;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;

public class PortfolioBottomShadowViewItem extends ViewItem {

    private boolean isShadowed;

    public PortfolioBottomShadowViewItem(boolean isShadowed) {
        super(ViewType.BOTTOM_SHADOW);
        this.isShadowed = isShadowed;
    }

    public boolean isShadowed() {
        return isShadowed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The boolean is stored as byte 1 or 0, and the Parcel constructor maps any nonzero byte
        // back to true.
        dest.writeByte(this.isShadowed ? (byte) 1 : (byte) 0);
    }

    protected PortfolioBottomShadowViewItem(Parcel in) {
        super(in);
        this.isShadowed = in.readByte() != 0;
    }

    /**
     * Android uses this Creator to rebuild the item from a Parcel and to allocate arrays of it.
     */
    public static final Parcelable.Creator<PortfolioBottomShadowViewItem> CREATOR = new Parcelable.Creator<PortfolioBottomShadowViewItem>() {
        @Override
        public PortfolioBottomShadowViewItem createFromParcel(Parcel source) {
            return new PortfolioBottomShadowViewItem(source);
        }

        @Override
        public PortfolioBottomShadowViewItem[] newArray(int size) {
            return new PortfolioBottomShadowViewItem[size];
        }
    };
}
