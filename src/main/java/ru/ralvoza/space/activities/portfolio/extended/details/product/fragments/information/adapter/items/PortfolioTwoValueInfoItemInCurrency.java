/*
 * Item for a two-value row whose left and right texts are kept per currency code, tagged
 * TWO_VALUE_INFO_IN_CURRENCY. Unlike the single-value row, the hint is a plain String and is
 * parceled with writeString. Parceling goes superclass first, then the left map, the right map,
 * the hint and the divider flag. The Parcel constructor reads in that same order and builds new
 * HashMaps sized to the read counts. Both maps must be set before writeToParcel runs.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;

public class PortfolioTwoValueInfoItemInCurrency extends ViewItem {

    /**
     * Left-side text per currency code; values are CharSequence so spans can be kept through
     * parceling.
     */
    private Map<String, CharSequence> leftValueInCurrency;
    private Map<String, CharSequence> rightValueInCurrency;
    /**
     * Plain String, unlike the maps' CharSequence values, so it goes through writeString rather
     * than TextUtils.
     */
    private String rightHint;
    private boolean isWithDivider;

    public PortfolioTwoValueInfoItemInCurrency(){
        super(ViewType.TWO_VALUE_INFO_IN_CURRENCY);
    }

    public Map<String, CharSequence> getLeftValueInCurrency() {
        return leftValueInCurrency;
    }

    public void setLeftValueInCurrency(Map<String, CharSequence> leftValueInCurrency) {
        this.leftValueInCurrency = leftValueInCurrency;
    }

    public Map<String, CharSequence> getRightValueInCurrency() {
        return rightValueInCurrency;
    }

    public void setRightValueInCurrency(Map<String, CharSequence> rightValueInCurrency) {
        this.rightValueInCurrency = rightValueInCurrency;
    }

    public String getRightHint() {
        return rightHint;
    }

    public void setRightHint(String rightHint) {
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
        // Count first, then key and text pairs; a map with 3 currencies writes 3 followed by 3
        // pairs. size() needs a non-null map.
        dest.writeInt(this.leftValueInCurrency.size());
        for (Map.Entry<String, CharSequence> entry : this.leftValueInCurrency.entrySet()) {
            dest.writeString(entry.getKey());
            TextUtils.writeToParcel(entry.getValue(), dest, flags);
        }
        dest.writeInt(this.rightValueInCurrency.size());
        for (Map.Entry<String, CharSequence> entry : this.rightValueInCurrency.entrySet()) {
            dest.writeString(entry.getKey());
            TextUtils.writeToParcel(entry.getValue(), dest, flags);
        }
        // The hint and the flag come after both maps, and the constructor reads them in that
        // order, so the two methods must change together.
        dest.writeString(this.rightHint);
        dest.writeByte(this.isWithDivider ? (byte) 1 : (byte) 0);
    }

    protected PortfolioTwoValueInfoItemInCurrency(Parcel in) {
        super(in);
        int leftValueInCurrencySize = in.readInt();
        // The read count only sizes the map. A parcel written by writeToParcel holds no duplicate
        // keys, since it came from a map.
        this.leftValueInCurrency = new HashMap<String, CharSequence>(leftValueInCurrencySize);
        for (int i = 0; i < leftValueInCurrencySize; i++) {
            String key = in.readString();
            CharSequence value = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            this.leftValueInCurrency.put(key, value);
        }
        int rightValueInCurrencySize = in.readInt();
        this.rightValueInCurrency = new HashMap<String, CharSequence>(rightValueInCurrencySize);
        for (int i = 0; i < rightValueInCurrencySize; i++) {
            String key = in.readString();
            CharSequence value = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            this.rightValueInCurrency.put(key, value);
        }
        // readString gives null back when a null hint was written.
        this.rightHint = in.readString();
        this.isWithDivider = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's parceling finds this static field by name; newArray supports typed arrays.
     */
    public static final Parcelable.Creator<PortfolioTwoValueInfoItemInCurrency> CREATOR = new Parcelable.Creator<PortfolioTwoValueInfoItemInCurrency>() {
        @Override
        public PortfolioTwoValueInfoItemInCurrency createFromParcel(Parcel in) {
            return new PortfolioTwoValueInfoItemInCurrency(in);
        }

        @Override
        public PortfolioTwoValueInfoItemInCurrency[] newArray(int size) {
            return new PortfolioTwoValueInfoItemInCurrency[size];
        }
    };

}
