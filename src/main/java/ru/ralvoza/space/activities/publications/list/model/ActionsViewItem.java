/*
 * Models the actions row under a publication. The row is either the regular kind or a square
 * variant, chosen at construction. It holds the parent publication and records that publication's
 * id as the inherited parent publication id. Parcelling writes the superclass state, then the
 * parent publication.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionsViewItem extends PublicationPartView {
    private PublicationViewItem parent;

    public ActionsViewItem(PublicationViewItem parent) {
        super();
        setType(ViewType.ACTIONS);
        this.parent = parent;
        this.setParentPublicationId(parent.getId());
    }

    /**
     * An isSquare of true selects SQUARE_ACTIONS and false selects ACTIONS, the same type the
     * one-argument constructor sets. parent.getId() is read immediately, so parent must not be
     * null.
     */
    public ActionsViewItem(PublicationViewItem parent, boolean isSquare) {
        if (isSquare) {
            setType(ViewType.SQUARE_ACTIONS);

        } else {
            setType(ViewType.ACTIONS);
        }
        this.parent = parent;
        this.setParentPublicationId(parent.getId());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.parent, flags);
    }

    /**
     * Reads the superclass state, then the parent publication, in the same order writeToParcel
     * wrote them.
     */
    protected ActionsViewItem(Parcel in) {
        super(in);
        this.parent = in.readParcelable(PublicationViewItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActionsViewItem> CREATOR = new Parcelable.Creator<ActionsViewItem>() {
        @Override
        public ActionsViewItem createFromParcel(Parcel source) {
            return new ActionsViewItem(source);
        }

        @Override
        public ActionsViewItem[] newArray(int size) {
            return new ActionsViewItem[size];
        }
    };

    public PublicationViewItem getParent() {
        return parent;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
