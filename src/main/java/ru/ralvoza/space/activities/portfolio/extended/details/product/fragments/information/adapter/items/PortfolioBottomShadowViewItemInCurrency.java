/*
 * Carries the same shadow flag as the plain bottom-shadow row, but for the
 * BOTTOM_SHADOW_IN_CURRENCY type, and adds a list of currency code strings. Unlike the plain
 * variant, the flag can be changed after construction. Both fields follow the ViewItem state in a
 * Parcel.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;

public class PortfolioBottomShadowViewItemInCurrency extends ViewItem {

    private boolean isShadowed;
    /**
     * Stays null until setCurrencyCodes is called, and the setter keeps the caller's list by
     * reference.
     */
    private List<String> currencyCodes;

    public void setShadowed(boolean shadowed) {
        isShadowed = shadowed;
    }

    public List<String> getCurrencyCodes() {
        return currencyCodes;
    }

    public void setCurrencyCodes(List<String> currencyCodes) {
        this.currencyCodes = currencyCodes;
    }

    public PortfolioBottomShadowViewItemInCurrency(boolean isShadowed) {
        super(ViewType.BOTTOM_SHADOW_IN_CURRENCY);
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
        dest.writeByte(this.isShadowed ? (byte) 1 : (byte) 0);
        // A null list is written as length -1 and read back as null. A non-null list comes back as
        // a new ArrayList.
        dest.writeStringList(this.currencyCodes);
    }

    /**
     * Must read in the same order as writeToParcel: the flag byte, then the string list.
     */
    protected PortfolioBottomShadowViewItemInCurrency(Parcel in) {
        super(in);
        this.isShadowed = in.readByte() != 0;
        this.currencyCodes = in.createStringArrayList();
    }

    public static final Parcelable.Creator<PortfolioBottomShadowViewItemInCurrency> CREATOR = new Parcelable.Creator<PortfolioBottomShadowViewItemInCurrency>() {
        @Override
        public PortfolioBottomShadowViewItemInCurrency createFromParcel(Parcel source) {
            return new PortfolioBottomShadowViewItemInCurrency(source);
        }

        @Override
        public PortfolioBottomShadowViewItemInCurrency[] newArray(int size) {
            return new PortfolioBottomShadowViewItemInCurrency[size];
        }
    };
}
