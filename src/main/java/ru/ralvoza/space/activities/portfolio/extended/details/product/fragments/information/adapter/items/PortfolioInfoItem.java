/*
 * Holds an INFO row: a title, one text value and a divider flag. All three travel through a Parcel
 * in the order title, value, flag.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;

public class PortfolioInfoItem extends BaseItemWithTitle{

    /**
     * Kept as a CharSequence so that any spans on the value survive parceling through TextUtils.
     */
    private CharSequence value;
    private boolean isWithDivider;

    public PortfolioInfoItem() {
        super(ViewType.INFO);
    }

    public void setValue(CharSequence value) {
        this.value = value;
    }

    public void setWithDivider(boolean withDivider) {
        isWithDivider = withDivider;
    }

    public CharSequence getValue() {
        return value;
    }

    public boolean isWithDivider() {
        return isWithDivider;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The value is written before the divider flag, and the Parcel constructor reads them in
        // that same order.
        TextUtils.writeToParcel(this.value, dest, flags);
        // True is written as byte 1 and false as byte 0. On reading, any nonzero byte counts as
        // true.
        dest.writeByte(this.isWithDivider ? (byte) 1 : (byte) 0);
    }

    protected PortfolioInfoItem(Parcel in) {
        super(in);
        this.value = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.isWithDivider = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PortfolioInfoItem> CREATOR = new Parcelable.Creator<PortfolioInfoItem>() {
        @Override
        public PortfolioInfoItem createFromParcel(Parcel source) {
            return new PortfolioInfoItem(source);
        }

        @Override
        public PortfolioInfoItem[] newArray(int size) {
            return new PortfolioInfoItem[size];
        }
    };
}
