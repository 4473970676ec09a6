/*
 * Carries a chosen date and currency code back from a details screen to the screen that launched
 * it, as a parcelable intent extra. The details screen fills it through the setters and wraps it
 * with toIntent. The caller unpacks it with fromIntent, which reads the same extra key.
 * CashDetailsActivity starts for a result under CURR_DATE_CHANGE_REQUEST_CODE, so that code
 * identifies this result on the caller side.
 */
package ru.ralvoza.space.activities.portfolio.extended.details;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ExtendedDetailsResult implements Parcelable {


    public static final int CURR_DATE_CHANGE_REQUEST_CODE = 260;

    private static final String DATE_CURRENCY_CHANGES = "date_currency_changes";

    /**
     * Returns null when the intent has no extra under this key, and throws a NullPointerException
     * when the intent itself is null.
     */
    public static ExtendedDetailsResult fromIntent(Intent data) {
        return data.getParcelableExtra(DATE_CURRENCY_CHANGES);
    }

    private Date date;
    private String currencyCode;

    public ExtendedDetailsResult() {
    }


    public void setDate(Date date) {
        this.date = date;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Date getDate() {
        return date;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is written as -1 so the parcel constructor can restore it as null; a date of
        // exactly -1 ms would also come back as null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeString(this.currencyCode);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: the date as a long first, then the
     * currency code.
     */
    protected ExtendedDetailsResult(Parcel in) {
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.currencyCode = in.readString();
    }

    public static final Creator<ExtendedDetailsResult> CREATOR = new Creator<ExtendedDetailsResult>() {
        @Override
        public ExtendedDetailsResult createFromParcel(Parcel source) {
            return new ExtendedDetailsResult(source);
        }

        @Override
        public ExtendedDetailsResult[] newArray(int size) {
            return new ExtendedDetailsResult[size];
        }
    };

    /**
     * The returned intent holds only this object, so setResult can pass it straight back to the
     * caller.
     */
    public Intent toIntent() {
        Intent result = new Intent();
        result.putExtra(DATE_CURRENCY_CHANGES, this);
        return result;
    }
}
