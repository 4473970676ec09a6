/*
 * Header row for publication details that wraps only the publication it heads. Its parcel form
 * holds just that publication. writeToParcel writes no superclass state, and the parcel
 * constructor matches this by reading only the publication and setting DETAILS_HEADER itself.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailsHeaderViewItem extends PublicationPartView {

    private PublicationViewItem parent;

    /**
     * Unlike the actions rows, this constructor copies no publication id into the inherited parent
     * fields. Only the reference is kept, and getPublication returns it.
     */
    public DetailsHeaderViewItem(PublicationViewItem parent) {
        super();
        setType(ViewType.DETAILS_HEADER);
        this.parent = parent;
    }

    public PublicationViewItem getPublication() {
        return parent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.parent, flags);
    }

    protected DetailsHeaderViewItem(Parcel in) {
        setType(ViewType.DETAILS_HEADER);
        this.parent = in.readParcelable(PublicationViewItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<DetailsHeaderViewItem> CREATOR = new Parcelable.Creator<DetailsHeaderViewItem>() {
        @Override
        public DetailsHeaderViewItem createFromParcel(Parcel source) {
            return new DetailsHeaderViewItem(source);
        }

        @Override
        public DetailsHeaderViewItem[] newArray(int size) {
            return new DetailsHeaderViewItem[size];
        }
    };
}
