package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;

public class PublicationStatsViewItem extends ViewItem {


    public PublicationStatsViewItem(PublicationViewItem item) {
        setType(ViewType.STATS_INFO);
        parent = item;
    }

    protected PublicationStatsViewItem(Parcel in) {
        super(in);
        // The parent is read after the ViewItem fields, mirroring writeToParcel. readParcelable
        // creates a fresh PublicationViewItem, so after restoring, the row no longer shares its
        // parent with the other rows built from the same item.
        parent = in.readParcelable(PublicationViewItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.parent, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PublicationStatsViewItem> CREATOR = new Creator<PublicationStatsViewItem>() {
        @Override
        public PublicationStatsViewItem createFromParcel(Parcel in) {
            return new PublicationStatsViewItem(in);
        }

        @Override
        public PublicationStatsViewItem[] newArray(int size) {
            return new PublicationStatsViewItem[size];
        }
    };

    private PublicationViewItem parent;

    public PublicationViewItem getParent() {
        return parent;
    }

    public void setParent(PublicationViewItem parent) {
        this.parent = parent;
    }
}
