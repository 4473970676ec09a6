/*
 * Bundles the inputs a details screen needs at launch: the cpIds list, a date, a currency code, a
 * ticker, an isin and a force-update flag. The full constructor is private, so callers create
 * instances only through the nested Builder. Instances travel between screens as a Parcelable.
 * CashDetailsActivity reads one from its bundle to construct its presenter. getAccount picks one
 * id from cpIds and falls back to the first entry.
 */
package ru.ralvoza.space.activities.portfolio.extended.details;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import ru.ralvoza.space.utilities.CollectionUtils;

public class ExtendedDetailsStarterParams implements Parcelable {

    /**
     * Must hold at least one entry before getAccount is called, because every return path there
     * can read index 0.
     */
    private List<String> cpIds;
    private Date date;
    private String currencyCode;
    private String ticker;
    private String isin;
    private boolean forceUpdate;

    public static Builder getBuilder() {
        return new Builder();
    }

    private ExtendedDetailsStarterParams(List<String> cpIds, Date date, String currencyCode, String ticker, String isin, boolean forceUpdate) {
        this.cpIds = cpIds;
        this.date = date;
        this.currencyCode = currencyCode;
        this.ticker = ticker;
        this.isin = isin;
        this.forceUpdate = forceUpdate;
    }

    public Date getDate() {
        return date;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getTicker() {
        return ticker;
    }

    /**
     * Returns the entry equal to account. It returns the first entry instead when account is null
     * or empty, when the list has a single item, or when nothing matches. Example: with ["a","b"],
     * "b" gives "b" and "c" gives "a"; with ["a"], "b" gives "a" without searching. A null list
     * throws a NullPointerException, and an empty list throws an IndexOutOfBoundsException.
     */
    public String getAccount(String account) {
        if (TextUtils.isEmpty(account) || cpIds.size() == 1)
            return cpIds.get(0);
        String cpId = CollectionUtils.findItemBy(cpIds, item -> item.equals(account));
        if (cpId == null)
            return cpIds.get(0);
        return cpId;
    }

    public String getIsin() {
        return isin;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.cpIds);
        // The write order must match the parcel constructor below. A null date is stored as -1 and
        // read back as null, and the boolean is stored as a single byte, 1 or 0.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeString(this.currencyCode);
        dest.writeString(this.ticker);
        dest.writeString(this.isin);
        dest.writeByte(this.forceUpdate ? (byte) 1 : (byte) 0);
    }

    /**
     * Restores the fields in exactly the order writeToParcel produced; any nonzero flag byte reads
     * back as true.
     */
    protected ExtendedDetailsStarterParams(Parcel in) {
        this.cpIds = in.createStringArrayList();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.currencyCode = in.readString();
        this.ticker = in.readString();
        this.isin = in.readString();
        this.forceUpdate = in.readByte() != 0;
    }

    public static final Creator<ExtendedDetailsStarterParams> CREATOR = new Creator<ExtendedDetailsStarterParams>() {
        @Override
        public ExtendedDetailsStarterParams createFromParcel(Parcel source) {
            return new ExtendedDetailsStarterParams(source);
        }

        @Override
        public ExtendedDetailsStarterParams[] newArray(int size) {
            return new ExtendedDetailsStarterParams[size];
        }
    };

    /**
     * Collects the values through chained setters. Any value that is never set stays null, or
     * false for forceUpdate, in the built params.
     */
    public static class Builder {

        private List<String> cpIds;
        private Date date;
        private String CurrencyCode;
        private String ticker;
        private String isin;
        private boolean forceUpdate;

        private Builder() {
        }

        public Builder setCpIds(List<String> cpIds) {
            this.cpIds = cpIds;
            return this;
        }

        public Builder setDate(Date date) {
            this.date = date;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            CurrencyCode = currencyCode;
            return this;
        }

        public Builder setTicker(String ticker) {
            this.ticker = ticker;
            return this;
        }

        public Builder setIsin(String isin) {
            this.isin = isin;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new params object built from the
         * builder's current values.
         */
        public ExtendedDetailsStarterParams build() {
            return new ExtendedDetailsStarterParams(cpIds, date, CurrencyCode, ticker, isin, forceUpdate);
        }
    }
}
