/*
 * Holds a total row's percentage and sum texts keyed by currency code, so one item carries every
 * currency and the view picks one at bind time. The no-argument constructor tags the item with the
 * TOTAL_IN_CURRENCY view type, and the setters then fill the maps. writeToParcel and the Parcel
 * constructor form a matched pair. Each writes the superclass data first, then the percent map,
 * then the sum map, and each map goes as a count followed by key and text pairs. Both maps must be
 * set before parceling.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;

public class PortfolioTotalItemInCurrency extends BaseItemWithTitle {

    /**
     * Percentage text per currency code; PortfolioTotalViewHolder looks entries up by the selected
     * code.
     */
    private Map<String, CharSequence> percentInCurrency;
    private Map<String, CharSequence> sumInCurrency;

    public PortfolioTotalItemInCurrency(){
        super(ViewType.TOTAL_IN_CURRENCY);
    }

    public Map<String, CharSequence> getPercentInCurrency() {
        return percentInCurrency;
    }

    public void setPercentInCurrency(Map<String, CharSequence> percentInCurrency) {
        this.percentInCurrency = percentInCurrency;
    }

    public Map<String, CharSequence> getSumInCurrency() {
        return sumInCurrency;
    }

    public void setSumInCurrency(Map<String, CharSequence> sumInCurrency) {
        this.sumInCurrency = sumInCurrency;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The entry count goes first so the reader knows how many key and text pairs follow;
        // calling size() here requires the map to be non-null.
        dest.writeInt(percentInCurrency.size());
        for (Map.Entry<String, CharSequence> entry : percentInCurrency.entrySet()) {
            dest.writeString(entry.getKey());
            // TextUtils.writeToParcel keeps parcelable styling spans, unlike a plain string write,
            // and also accepts a null value.
            TextUtils.writeToParcel(entry.getValue(), dest, flags);
        }
        dest.writeInt(sumInCurrency.size());
        for (Map.Entry<String, CharSequence> entry : sumInCurrency.entrySet()) {
            dest.writeString(entry.getKey());
            TextUtils.writeToParcel(entry.getValue(), dest, flags);
        }
    }

    protected PortfolioTotalItemInCurrency(Parcel in) {
        super(in);
        int percentInCurrencySize = in.readInt();
        // Each entry carries its own key, so HashMap iteration order on either side does not
        // matter; the reads must still match the writes field for field.
        percentInCurrency = new HashMap<String, CharSequence>(percentInCurrencySize);
        for (int i = 0; i < percentInCurrencySize; i++) {
            String key = in.readString();
            CharSequence value = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            percentInCurrency.put(key, value);
        }
        // Read only after the whole percent map, mirroring the write order in writeToParcel.
        int sumInCurrencySize = in.readInt();
        sumInCurrency = new HashMap<String, CharSequence>(sumInCurrencySize);
        for (int i = 0; i < sumInCurrencySize; i++) {
            String key = in.readString();
            CharSequence value = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            sumInCurrency.put(key, value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's parceling finds this static field by name to rebuild items; newArray supports
     * typed arrays of them.
     */
    public static final Parcelable.Creator<PortfolioTotalItemInCurrency> CREATOR = new Parcelable.Creator<PortfolioTotalItemInCurrency>() {
        @Override
        public PortfolioTotalItemInCurrency createFromParcel(Parcel in) {
            return new PortfolioTotalItemInCurrency(in);
        }

        @Override
        public PortfolioTotalItemInCurrency[] newArray(int size) {
            return new PortfolioTotalItemInCurrency[size];
        }
    };
}
