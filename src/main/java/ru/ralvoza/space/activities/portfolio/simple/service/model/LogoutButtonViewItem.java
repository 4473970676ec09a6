/*
 * Marks the place of a logout button among the portfolio view items. It carries no data, so it
 * parcels as an empty payload.
 */
package ru.ralvoza.space.activities.portfolio.simple.service.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LogoutButtonViewItem extends BaseViewItem implements Parcelable {

    public LogoutButtonViewItem() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing; both must change together if a
     * field is added.
     */
    protected LogoutButtonViewItem(Parcel in) {
    }

    public static final Creator<LogoutButtonViewItem> CREATOR = new Creator<LogoutButtonViewItem>() {
        @Override
        public LogoutButtonViewItem createFromParcel(Parcel in) {
            return new LogoutButtonViewItem(in);
        }

        @Override
        public LogoutButtonViewItem[] newArray(int size) {
            return new LogoutButtonViewItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
