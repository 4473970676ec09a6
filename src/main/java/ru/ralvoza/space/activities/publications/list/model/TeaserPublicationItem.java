/*
 * Wraps a PublicationViewItem as a list row of type TEASER. It serves that publication's teaser
 * image URL, teaser title and publication title through ITeaserViewItem. Each accessor reads the
 * parent at call time, so later changes to the parent show through. Each returns null when no
 * parent is set.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.ralvoza.space.activities.publications.adapters.vh.ITeaserViewItem;

public class TeaserPublicationItem extends ViewItem implements ITeaserViewItem {

    private PublicationViewItem parent;

    public TeaserPublicationItem(PublicationViewItem publicationPart) {
        setType(ViewType.TEASER);
        this.parent = publicationPart;
    }


    /**
     * Reads the base fields and then the parent, in the same order writeToParcel writes them. The
     * parent comes back as a new PublicationViewItem built by its CREATOR, not as the instance
     * wrapped before parceling.
     */
    protected TeaserPublicationItem(Parcel in) {
        super(in);
        parent = in.readParcelable(PublicationViewItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Parcels the whole parent publication, including its nested lists and comments, after the
        // base fields.
        dest.writeParcelable(parent, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TeaserPublicationItem> CREATOR = new Parcelable.Creator<TeaserPublicationItem>() {
        @Override
        public TeaserPublicationItem createFromParcel(Parcel in) {
            return new TeaserPublicationItem(in);
        }

        @Override
        public TeaserPublicationItem[] newArray(int size) {
            return new TeaserPublicationItem[size];
        }
    };

    public PublicationViewItem getParent() {
        return parent;
    }

    public void setParent(PublicationViewItem parent) {
        this.parent = parent;
    }

    @Override
    public String getITeaserImageUrl() {
        return parent == null ? null : parent.getTeaserImageUrl();
    }

    @Override
    public String getITeaserTitle() {
        return parent == null ? null : parent.getTeaserTitle();
    }

    @Override
    public String getIPublicationTitle() {
        return parent == null ? null : parent.getPublicationTitle();
    }
}
