/*
 * Display model for one quotation row, holding names, currency symbols, price, change, bid and ask
 * values plus favorite and portfolio flags. It is filled through setters and travels between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed sequence, and the
 * Parcel constructor reads them back in the same sequence. CREATOR exposes that constructor to the
 * framework.
 */
package ru.ralvoza.space.activities.quotations.catalog.viewdata;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import ru.ralvoza.space.network.responses.QuotationType;

public class QuotationViewItem extends BaseViewItem implements Parcelable {
    /**
     * Set to true by QuotationInfoTransformer for every converted entity.
     */
    private boolean hasImage;
    private QuotationType type;
    private String imageUrl;
    private String name;
    private String shortName;
    /**
     * sumCurrencySymbol goes with the price and profitCurrencySymbol with the change in currency;
     * the transformer sets the latter only for equities and indexes.
     */
    private String sumCurrencySymbol;
    private String profitCurrencySymbol;
    private boolean isInFavorite;
    private boolean isInPortfolio;
    /**
     * Any of these amounts may be null; for bonds, quotationPercentProfit holds the yield to worst
     * and quotationSumProfit is not set.
     */
    private BigDecimal quotationSum;
    private BigDecimal quotationSumProfit;
    private BigDecimal quotationPercentProfit;
    /**
     * Ask and bid prices, set only for bonds that have additional info.
     */
    private BigDecimal pxAsk;
    private BigDecimal pxBid;

    private String key;

    public boolean isHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public QuotationType getType() {
        return type;
    }

    public void setType(QuotationType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean isInFavorite() {
        return isInFavorite;
    }

    public void setInFavorite(boolean inFavorite) {
        isInFavorite = inFavorite;
    }

    public boolean isInPortfolio() {
        return isInPortfolio;
    }

    public void setInPortfolio(boolean inPortfolio) {
        isInPortfolio = inPortfolio;
    }

    public BigDecimal getQuotationSum() {
        return quotationSum;
    }

    public void setQuotationSum(BigDecimal quotationSum) {
        this.quotationSum = quotationSum;
    }

    public BigDecimal getQuotationSumProfit() {
        return quotationSumProfit;
    }

    public void setQuotationSumProfit(BigDecimal quotationSumProfit) {
        this.quotationSumProfit = quotationSumProfit;
    }

    public BigDecimal getQuotationPercentProfit() {
        return quotationPercentProfit;
    }

    public void setQuotationPercentProfit(BigDecimal quotationPercentProfit) {
        this.quotationPercentProfit = quotationPercentProfit;
    }

    public String getSumCurrencySymbol() {
        return sumCurrencySymbol;
    }

    public void setSumCurrencySymbol(String sumCurrencySymbol) {
        this.sumCurrencySymbol = sumCurrencySymbol;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getProfitCurrencySymbol() {
        return profitCurrencySymbol;
    }

    public void setProfitCurrencySymbol(String profitCurrencySymbol) {
        this.profitCurrencySymbol = profitCurrencySymbol;
    }

    public BigDecimal getPxAsk() {
        return pxAsk;
    }

    public void setPxAsk(BigDecimal pxAsk) {
        this.pxAsk = pxAsk;
    }

    public BigDecimal getPxBid() {
        return pxBid;
    }

    public void setPxBid(BigDecimal pxBid) {
        this.pxBid = pxBid;
    }

    public QuotationViewItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type is written as its ordinal, with -1 for null; for example, the third constant is
        // written as 2, so reordering QuotationType constants changes what a written ordinal
        // means.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        // Booleans travel as single bytes, 1 for true and 0 for false.
        dest.writeByte(this.isInFavorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInPortfolio ? (byte) 1 : (byte) 0);
        // BigDecimal is Serializable, so writeSerializable carries the amounts, and a null field
        // is read back as null.
        dest.writeSerializable(this.quotationSum);
        dest.writeSerializable(this.quotationSumProfit);
        dest.writeSerializable(this.quotationPercentProfit);
        dest.writeString(this.sumCurrencySymbol);
        dest.writeString(this.profitCurrencySymbol);
        dest.writeString(this.imageUrl);
        dest.writeString(this.key);
        dest.writeByte(this.hasImage ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.pxAsk);
        dest.writeSerializable(this.pxBid);
    }

    protected QuotationViewItem(Parcel in) {
        int tmpType = in.readInt();
        // Maps the ordinal back through values(), so -1 restores null and 2 restores the third
        // constant.
        this.type = tmpType == -1 ? null : QuotationType.values()[tmpType];
        this.name = in.readString();
        this.shortName = in.readString();
        // Any nonzero byte reads as true.
        this.isInFavorite = in.readByte() != 0;
        this.isInPortfolio = in.readByte() != 0;
        this.quotationSum = (BigDecimal) in.readSerializable();
        this.quotationSumProfit = (BigDecimal) in.readSerializable();
        this.quotationPercentProfit = (BigDecimal) in.readSerializable();
        this.sumCurrencySymbol = in.readString();
        this.profitCurrencySymbol = in.readString();
        this.imageUrl = in.readString();
        this.key = in.readString();
        this.hasImage = in.readByte() != 0;
        this.pxAsk = (BigDecimal) in.readSerializable();
        this.pxBid = (BigDecimal) in.readSerializable();
    }

    /**
     * Used by the framework to rebuild items from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<QuotationViewItem> CREATOR = new Parcelable.Creator<QuotationViewItem>() {
        @Override
        public QuotationViewItem createFromParcel(Parcel source) {
            return new QuotationViewItem(source);
        }

        @Override
        public QuotationViewItem[] newArray(int size) {
            return new QuotationViewItem[size];
        }
    };
}
