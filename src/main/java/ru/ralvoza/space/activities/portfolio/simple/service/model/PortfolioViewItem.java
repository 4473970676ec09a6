/*
 * Holds one portfolio section for display: totals, currency, display names and the list of assets.
 * It passes through a Parcel with the assets nested as AssetViewItem entries, and the read and
 * write sides share one field order.
 */
package ru.ralvoza.space.activities.portfolio.simple.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PortfolioViewItem extends BaseViewItem implements Parcelable {

    public BigDecimal sum;

    public String currencySymbol;

    public String currencyCode;

    /**
     * Starts empty, but PortfolioTransformer replaces it with the result of AssetTransformer. That
     * result is null when the source asset list is null, so this field can be null after
     * transformation.
     */
    public List<AssetViewItem> assets = new ArrayList<>();

    /**
     * Two forms of the portfolio's name, copied unchanged from the response.
     */
    public String nominativeName;

    public String prepositionName;

    public BigDecimal money;

    public BigDecimal profit;

    public PortfolioViewItem() {

    }

    protected PortfolioViewItem(Parcel in) {
        sum = (BigDecimal) in.readSerializable();
        currencySymbol = in.readString();
        currencyCode = in.readString();
        // Nested assets are rebuilt through AssetViewItem.CREATOR, which in turn rebuilds each
        // asset's accounts.
        assets = in.createTypedArrayList(AssetViewItem.CREATOR);
        nominativeName = in.readString();
        prepositionName = in.readString();
        money = (BigDecimal) in.readSerializable();
        profit = (BigDecimal) in.readSerializable();
    }

    public static final Creator<PortfolioViewItem> CREATOR = new Creator<PortfolioViewItem>() {
        @Override
        public PortfolioViewItem createFromParcel(Parcel in) {
            return new PortfolioViewItem(in);
        }

        @Override
        public PortfolioViewItem[] newArray(int size) {
            return new PortfolioViewItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(sum);
        dest.writeString(currencySymbol);
        dest.writeString(currencyCode);
        dest.writeTypedList(assets);
        dest.writeString(nominativeName);
        dest.writeString(prepositionName);
        dest.writeSerializable(money);
        dest.writeSerializable(profit);
    }
}
