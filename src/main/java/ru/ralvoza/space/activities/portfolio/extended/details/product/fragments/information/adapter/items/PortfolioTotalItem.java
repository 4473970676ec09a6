/*
 * Holds a TOTAL row: a title plus two text values, percent and sum. Both are stored as given and
 * parceled after the title, percent first, then sum.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;

public class PortfolioTotalItem extends BaseItemWithTitle{

    /**
     * Both are CharSequence values, so formatting spans pass through the TextUtils Parcel
     * encoding. Both stay null until their setters run.
     */
    private CharSequence percent;
    private CharSequence sum;

    public PortfolioTotalItem() {
        super(ViewType.TOTAL);
    }

    public CharSequence getPercent() {
        return percent;
    }

    public CharSequence getSum() {
        return sum;
    }

    public void setPercent(CharSequence percent) {
        this.percent = percent;
    }

    public void setSum(CharSequence sum) {
        this.sum = sum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        TextUtils.writeToParcel(this.percent, dest, flags);
        TextUtils.writeToParcel(this.sum, dest, flags);
    }

    /**
     * Reads percent before sum to mirror writeToParcel. Swapping them would put each value into
     * the other field.
     */
    protected PortfolioTotalItem(Parcel in) {
        super(in);
        this.percent = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.sum = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    /**
     * Creator that rebuilds a PortfolioTotalItem through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PortfolioTotalItem> CREATOR = new Parcelable.Creator<PortfolioTotalItem>() {
        @Override
        public PortfolioTotalItem createFromParcel(Parcel source) {
            return new PortfolioTotalItem(source);
        }

        @Override
        public PortfolioTotalItem[] newArray(int size) {
            return new PortfolioTotalItem[size];
        }
    };
}
