/*
 * Holds an INFO_IN_CURRENCY row: a title, a map from a string key to a text value, and a divider
 * flag. In a Parcel, the map becomes an entry count followed by key and value pairs, and the flag
 * comes last, after all entries.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;

public class PortfolioInfoItemInCurrency extends BaseItemWithTitle{

    /**
     * Null until setValueInCurrency is called, and it must be set before writeToParcel, which
     * reads its size. The setter keeps the caller's map by reference.
     */
    private Map<String,CharSequence> valueInCurrency;
    private boolean isWithDivider;

    public PortfolioInfoItemInCurrency() {
        super(ViewType.INFO_IN_CURRENCY);
    }

    public Map<String, CharSequence> getValueInCurrency() {
        return valueInCurrency;
    }

    public void setValueInCurrency(Map<String, CharSequence> valueInCurrency) {
        this.valueInCurrency = valueInCurrency;
    }

    public boolean isWithDivider() {
        return isWithDivider;
    }

    public void setWithDivider(boolean withDivider) {
        isWithDivider = withDivider;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The entry count comes first so the reader knows how many pairs to consume. For example,
        // two currencies write 2, then key, value, key, value.
        dest.writeInt(this.valueInCurrency.size());
        for (Map.Entry<String, CharSequence> e : this.valueInCurrency.entrySet()) {
            dest.writeString(e.getKey());
            TextUtils.writeToParcel(e.getValue(), dest, flags);
        }
        dest.writeByte(this.isWithDivider ? (byte) 1 : (byte) 0);
    }

    protected PortfolioInfoItemInCurrency(Parcel in) {
        super(in);
        int valueInCurrencySize = in.readInt();
        // Rebuilt as a HashMap sized by the count, so the original map's iteration order is lost
        // and a count of 0 gives an empty map.
        this.valueInCurrency = new HashMap<String, CharSequence>(valueInCurrencySize);
        for (int i = 0; i < valueInCurrencySize; i++) {
            String key = in.readString();
            CharSequence value = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            this.valueInCurrency.put(key, value);
        }
        this.isWithDivider = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PortfolioInfoItemInCurrency> CREATOR = new Parcelable.Creator<PortfolioInfoItemInCurrency>() {
        @Override
        public PortfolioInfoItemInCurrency createFromParcel(Parcel source) {
            return new PortfolioInfoItemInCurrency(source);
        }

        @Override
        public PortfolioInfoItemInCurrency[] newArray(int size) {
            return new PortfolioInfoItemInCurrency[size];
        }
    };
}
