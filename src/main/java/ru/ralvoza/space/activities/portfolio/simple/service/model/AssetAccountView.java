/*
 * Carries one account's holding of an asset as display-ready values and lets Android pass it
 * between components through a Parcel. The Parcel constructor reads fields back in exactly the
 * order writeToParcel writes them: two strings first, then eight BigDecimal values as
 * serializables.
 */
package ru.ralvoza.space.activities.portfolio.simple.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class AssetAccountView extends BaseViewItem implements Parcelable {

    public String accountType;

    public String accountNumber;

    public BigDecimal go;

    public BigDecimal assetAccountSum;

    public BigDecimal profit;

    public BigDecimal profitPercent;

    public BigDecimal repoAssetQuantity;

    public BigDecimal repoMoney;

    public BigDecimal ownMoney;

    public BigDecimal volume;

    public AssetAccountView() {
    }

    /**
     * Rebuilds the view from a Parcel. The read order must mirror writeToParcel field for field,
     * because a Parcel carries no field names and a swapped pair would silently exchange values.
     */
    protected AssetAccountView(Parcel in) {
        accountType = in.readString();
        accountNumber = in.readString();
        go = (BigDecimal) in.readSerializable();
        assetAccountSum = (BigDecimal) in.readSerializable();
        profit = (BigDecimal) in.readSerializable();
        profitPercent = (BigDecimal) in.readSerializable();
        repoAssetQuantity = (BigDecimal) in.readSerializable();
        repoMoney = (BigDecimal) in.readSerializable();
        ownMoney = (BigDecimal) in.readSerializable();
        volume = (BigDecimal) in.readSerializable();
    }

    /**
     * Used by the platform to unmarshal single instances and arrays of this type.
     */
    public static final Creator<AssetAccountView> CREATOR = new Creator<AssetAccountView>() {
        @Override
        public AssetAccountView createFromParcel(Parcel in) {
            return new AssetAccountView(in);
        }

        @Override
        public AssetAccountView[] newArray(int size) {
            return new AssetAccountView[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be appended here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountType);
        dest.writeString(accountNumber);
        dest.writeSerializable(go);
        dest.writeSerializable(assetAccountSum);
        dest.writeSerializable(profit);
        dest.writeSerializable(profitPercent);
        dest.writeSerializable(repoAssetQuantity);
        dest.writeSerializable(repoMoney);
        dest.writeSerializable(ownMoney);
        dest.writeSerializable(volume);
    }
}
