/*
 * Plain data item for a row with a left value, a right value, a right-hand hint and a divider
 * switch, tagged with the TWO_VALUE_INFO view type. The values stay CharSequence so styled text
 * survives. Parceling writes the superclass data and then the four fields in a fixed order, and
 * the Parcel constructor reads them back in the same order.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;

public class PortfolioTwoValueInfoItem extends ViewItem {

    private CharSequence leftValue;
    private CharSequence rightValue;
    private CharSequence rightHint;
    private boolean isWithDivider;

    public PortfolioTwoValueInfoItem(){
        super(ViewType.TWO_VALUE_INFO);
    }

    public CharSequence getLeftValue() {
        return leftValue;
    }

    public void setLeftValue(CharSequence leftValue) {
        this.leftValue = leftValue;
    }

    public CharSequence getRightValue() {
        return rightValue;
    }

    public void setRightValue(CharSequence rightValue) {
        this.rightValue = rightValue;
    }

    public CharSequence getRightHint() {
        return rightHint;
    }

    public void setRightHint(CharSequence rightHint) {
        this.rightHint = rightHint;
    }

    public boolean isWithDivider() {
        return isWithDivider;
    }

    public void setWithDivider(boolean withDivider) {
        isWithDivider = withDivider;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Null texts are allowed: TextUtils writes a marker that CHAR_SEQUENCE_CREATOR turns back
        // into null.
        TextUtils.writeToParcel(this.leftValue, dest, flags);
        TextUtils.writeToParcel(this.rightValue, dest, flags);
        TextUtils.writeToParcel(this.rightHint, dest, flags);
        // The flag travels as one byte: true is written as 1, false as 0, and reading treats any
        // nonzero byte as true.
        dest.writeByte(this.isWithDivider ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must follow writeToParcel exactly, superclass first; adding a field means adding it at
     * the same position in both methods.
     */
    protected PortfolioTwoValueInfoItem(Parcel in) {
        super(in);
        this.leftValue = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.rightValue = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.rightHint = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.isWithDivider = in.readByte() != 0;
    }

    /**
     * Returns 0 because the item holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's parceling looks up this static CREATOR by name when rebuilding the item.
     */
    public static final Parcelable.Creator<PortfolioTwoValueInfoItem> CREATOR = new Parcelable.Creator<PortfolioTwoValueInfoItem>() {
        @Override
        public PortfolioTwoValueInfoItem createFromParcel(Parcel in) {
            return new PortfolioTwoValueInfoItem(in);
        }

        @Override
        public PortfolioTwoValueInfoItem[] newArray(int size) {
            return new PortfolioTwoValueInfoItem[size];
        }
    };

}
