package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;

public class PublicationReadMoreViewItem extends ViewItem {


    public PublicationReadMoreViewItem(PublicationViewItem item) {
        setType(ViewType.READ_MORE);
        parent = item;
    }

    protected PublicationReadMoreViewItem(Parcel in) {
        super(in);
        // readParcelable builds a new PublicationViewItem from the parcel. After restoring, parent
        // is therefore a separate object from the item the list held before.
        parent = in.readParcelable(PublicationViewItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The parent goes after the ViewItem fields, matching the read order in the Parcel
        // constructor. A null parent is written and read back as null.
        dest.writeParcelable(this.parent, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PublicationReadMoreViewItem> CREATOR = new Creator<PublicationReadMoreViewItem>() {
        @Override
        public PublicationReadMoreViewItem createFromParcel(Parcel in) {
            return new PublicationReadMoreViewItem(in);
        }

        @Override
        public PublicationReadMoreViewItem[] newArray(int size) {
            return new PublicationReadMoreViewItem[size];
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
