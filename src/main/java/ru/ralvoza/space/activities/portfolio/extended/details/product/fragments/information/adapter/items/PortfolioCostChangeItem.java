/*
 * Holds a COST_CHANGE row: a title, five preformatted text values and two maps from a string key
 * to text, all carried through a Parcel. The values are stored exactly as given, so the TextUtils
 * CharSequence encoding keeps any spans on them. Each map is written as an entry count followed by
 * key and value pairs, and the Parcel constructor reads the same sequence back. Adding or
 * reordering a field therefore means changing both methods together.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;

public class PortfolioCostChangeItem extends BaseItemWithTitle{

    private CharSequence amount;
    private CharSequence cost;
    private CharSequence price;
    private CharSequence accruedInterestCost;
    private CharSequence accint;

    /**
     * Both maps are null after the public constructor. They must be set before writeToParcel,
     * because it reads their size.
     */
    private Map<String, CharSequence> costMoneyValue;
    private Map<String, CharSequence> moneyValue;

    public PortfolioCostChangeItem() {
        super(ViewType.COST_CHANGE);
    }

    public CharSequence getAmount() {
        return amount;
    }

    public void setAmount(CharSequence amount) {
        this.amount = amount;
    }

    public CharSequence getCost() {
        return cost;
    }

    public void setCost(CharSequence cost) {
        this.cost = cost;
    }

    public CharSequence getPrice() {
        return price;
    }

    public void setPrice(CharSequence price) {
        this.price = price;
    }

    public CharSequence getAccruedInterestCost() {
        return accruedInterestCost;
    }

    public void setAccruedInterestCost(CharSequence accruedInterestCost) {
        this.accruedInterestCost = accruedInterestCost;
    }

    public CharSequence getAccint() {
        return accint;
    }

    public void setAccint(CharSequence accint) {
        this.accint = accint;
    }

    public Map<String, CharSequence> getCostMoneyValue() {
        return costMoneyValue;
    }

    public void setCostMoneyValue(Map<String, CharSequence> costMoneyValue) {
        this.costMoneyValue = costMoneyValue;
    }

    public Map<String, CharSequence> getMoneyValue() {
        return moneyValue;
    }

    public void setMoneyValue(Map<String, CharSequence> moneyValue) {
        this.moneyValue = moneyValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields, including the title, go first, so that super(in) consumes exactly
        // those before the fields below are read.
        super.writeToParcel(dest, flags);
        TextUtils.writeToParcel(this.amount, dest, flags);
        TextUtils.writeToParcel(this.cost, dest, flags);
        TextUtils.writeToParcel(this.price, dest, flags);
        TextUtils.writeToParcel(this.accruedInterestCost, dest, flags);
        TextUtils.writeToParcel(this.accint, dest, flags);

        // Map layout is an int count followed by that many key and value pairs. A map with two
        // entries writes one int and then four values.
        dest.writeInt(costMoneyValue.size());
        for(Map.Entry<String, CharSequence> e : costMoneyValue.entrySet()){
            dest.writeString(e.getKey());
            TextUtils.writeToParcel(e.getValue(), dest, flags);
        }

        dest.writeInt(moneyValue.size());
        for(Map.Entry<String, CharSequence> e : moneyValue.entrySet()){
            dest.writeString(e.getKey());
            TextUtils.writeToParcel(e.getValue(), dest, flags);
        }
    }

    /**
     * The reads mirror writeToParcel exactly, and any mismatch would shift every value after it.
     */
    protected PortfolioCostChangeItem(Parcel in) {
        super(in);
        this.amount = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.cost = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.price = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.accruedInterestCost = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.accint = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        // The count sets both the HashMap's initial capacity and the loop bound, so a count of 0
        // yields an empty map, not null.
        int costMoneyValuesSize = in.readInt();
        // Restored maps are always HashMaps, so any iteration order the original map had is lost.
        this.costMoneyValue = new HashMap<>(costMoneyValuesSize);
        for(int i = 0; i < costMoneyValuesSize; i++){
            String key = in.readString();
            CharSequence value = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            this.costMoneyValue.put(key, value);
        }
        // The second map is read only after the first is fully consumed, matching the write order.
        int moneyValuesSize = in.readInt();
        this.moneyValue = new HashMap<>(moneyValuesSize);
        for(int i = 0; i < moneyValuesSize; i++){
            String key = in.readString();
            CharSequence value = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            this.moneyValue.put(key, value);
        }
    }

    public static final Parcelable.Creator<PortfolioCostChangeItem> CREATOR = new Parcelable.Creator<PortfolioCostChangeItem>() {
        @Override
        public PortfolioCostChangeItem createFromParcel(Parcel source) {
            return new PortfolioCostChangeItem(source);
        }

        @Override
        public PortfolioCostChangeItem[] newArray(int size) {
            return new PortfolioCostChangeItem[size];
        }
    };
}
