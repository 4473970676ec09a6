/*
 * Stateless list item of type NEXT_PAGE_ITEM. Its parcelling only delegates to the superclass, so
 * its Parcel carries exactly what ViewItem writes.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NextPageViewItem extends ViewItem {
    public NextPageViewItem() {
        this.setType(ViewType.NEXT_PAGE_ITEM);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Reads only the superclass state, matching writeToParcel, and does not call setType itself.
     */
    protected NextPageViewItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<NextPageViewItem> CREATOR = new Parcelable.Creator<NextPageViewItem>() {
        @Override
        public NextPageViewItem createFromParcel(Parcel source) {
            return new NextPageViewItem(source);
        }

        @Override
        public NextPageViewItem[] newArray(int size) {
            return new NextPageViewItem[size];
        }
    };
}
