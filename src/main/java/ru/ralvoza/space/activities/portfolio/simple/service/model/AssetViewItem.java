/*
 * Holds one asset as shown in the portfolio, with its per-account breakdown and running totals,
 * and can be sent through a Parcel. The default constructor zeroes every total so that callers can
 * add account values onto them. The Parcel constructor and writeToParcel share one field order,
 * which ends with the asset type written as an ordinal int. The nested enum is the typed form of
 * the asset type, and the four string constants are the raw type labels that map onto it.
 */
package ru.ralvoza.space.activities.portfolio.simple.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

public class AssetViewItem extends BaseViewItem implements Parcelable {

    public String assetId;

    public String assetCode;

    public String assetType;

    /**
     * Typed counterpart of assetType. It may be null, which travels through a Parcel as -1.
     */
    public AssetType assetTypeCode;

    public String assetName;

    public BigDecimal currentPrice;

    public BigDecimal balancePrice;

    /**
     * Accounts holding this asset, written and read as a typed list of AssetAccountView.
     */
    public List<AssetAccountView> accounts;

    public BigDecimal assetAccountSum;

    public BigDecimal profitSum;

    public BigDecimal profitPercentSum;

    public BigDecimal volumeSum;

    public BigDecimal repoMoneySum;

    public BigDecimal ownMoneySum;

    public String currencyCode;

    public String currencySymbol;

    /**
     * Starts the six totals at zero with scale 0, so the first add has a value to add to rather
     * than null.
     */
    public AssetViewItem() {
        assetAccountSum = new BigDecimal(BigInteger.ZERO);
        profitSum = new BigDecimal(BigInteger.ZERO);
        profitPercentSum = new BigDecimal(BigInteger.ZERO);
        volumeSum = new BigDecimal(BigInteger.ZERO);
        repoMoneySum = new BigDecimal(BigInteger.ZERO);
        ownMoneySum = new BigDecimal(BigInteger.ZERO);
    }

    protected AssetViewItem(Parcel in) {
        assetId = in.readString();
        assetCode = in.readString();
        assetType = in.readString();
        assetName = in.readString();
        currentPrice = (BigDecimal) in.readSerializable();
        balancePrice = (BigDecimal) in.readSerializable();
        accounts = in.createTypedArrayList(AssetAccountView.CREATOR);
        assetAccountSum = (BigDecimal) in.readSerializable();
        profitSum = (BigDecimal) in.readSerializable();
        profitPercentSum = (BigDecimal) in.readSerializable();
        volumeSum = (BigDecimal) in.readSerializable();
        repoMoneySum = (BigDecimal) in.readSerializable();
        ownMoneySum = (BigDecimal) in.readSerializable();
        currencyCode = in.readString();
        currencySymbol = in.readString();
        // The ordinal is read back as an index into values(): BOND, for example, is written as 1
        // and restored as values()[1], while -1 restores null.
        int tmpAssetTypeCode = in.readInt();
        assetTypeCode = tmpAssetTypeCode == -1 ? null : AssetType.values()[tmpAssetTypeCode];
    }

    public static final Creator<AssetViewItem> CREATOR = new Creator<AssetViewItem>() {
        @Override
        public AssetViewItem createFromParcel(Parcel in) {
            return new AssetViewItem(in);
        }

        @Override
        public AssetViewItem[] newArray(int size) {
            return new AssetViewItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assetId);
        dest.writeString(assetCode);
        dest.writeString(assetType);
        dest.writeString(assetName);
        dest.writeSerializable(currentPrice);
        dest.writeSerializable(balancePrice);
        dest.writeTypedList(accounts);
        dest.writeSerializable(assetAccountSum);
        dest.writeSerializable(profitSum);
        dest.writeSerializable(profitPercentSum);
        dest.writeSerializable(volumeSum);
        dest.writeSerializable(repoMoneySum);
        dest.writeSerializable(ownMoneySum);
        dest.writeString(currencyCode);
        dest.writeString(currencySymbol);
        // Stored by ordinal, so reordering or inserting enum constants changes what earlier
        // parcels decode to.
        dest.writeInt(assetTypeCode == null ? -1 : assetTypeCode.ordinal());
    }

    public enum AssetType {
        EQUITY,
        BOND,
        NOTE,
        FUND
    }

    /**
     * Raw type labels, matched case-insensitively against the incoming type string to pick an
     * AssetType.
     */
    public static final String EQUITY = "акции";

    public static final String BOND = "облигации";

    public static final String NOTE = "структурные продукты";

    public static final String FUND = "паевые фонды";
}
