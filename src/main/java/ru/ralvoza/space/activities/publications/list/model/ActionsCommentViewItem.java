/*
 * Models the actions row shown under a comment. It keeps a reference to the comment it belongs to.
 * It also copies that comment's id and the comment's publication id into the inherited parent
 * fields, so the row can be matched to both. Parcelling appends the parent comment after the
 * superclass state.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionsCommentViewItem extends PublicationPartView {

    private CommentViewItem parent;

    /**
     * Calls parent.getId() and parent.getParentPublicationId() right away, so a null parent throws
     * a NullPointerException here.
     */
    public ActionsCommentViewItem(CommentViewItem parent) {
        super();
        setType(ViewType.ACTIONS_COMMENT);
        this.parent = parent;
        this.setParentCommentId(parent.getId());
        this.setParentPublicationId(parent.getParentPublicationId());
    }

    public CommentViewItem getParent() {
        return parent;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.parent, flags);
    }

    /**
     * Must read in writeToParcel's order: superclass state first, then the parent comment with its
     * class loader.
     */
    protected ActionsCommentViewItem(Parcel in) {
        super(in);
        this.parent = in.readParcelable(CommentViewItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActionsCommentViewItem> CREATOR = new Parcelable.Creator<ActionsCommentViewItem>() {
        @Override
        public ActionsCommentViewItem createFromParcel(Parcel source) {
            return new ActionsCommentViewItem(source);
        }

        @Override
        public ActionsCommentViewItem[] newArray(int size) {
            return new ActionsCommentViewItem[size];
        }
    };
}
