package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;

import ru.ralvoza.space.network.responses.Author;

public class PublicationPartView extends ViewItem implements IPublicationPartView {

    @Override
    public Integer getParentPublicationId() {
        return parentId;
    }

    @Override
    public Integer getParentCommentId() {
        return parentCommentId;
    }

    public void setParentPublicationId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setParentCommentId(Integer parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    @Override
    public Author getPublicationAuthor() {
        return author;
    }

    public void setPublicationAuthor(Author author) {
        this.author = author;
    }

    private Integer parentId;
    private Integer parentCommentId;
    private Author author;

    public PublicationPartView() {

    }

    /**
     * The Integer ids and the Author are copied by reference, so the copy and the source share one
     * Author object.
     */
    protected PublicationPartView(PublicationPartView clone) {
        super(clone);
        this.parentId = clone.parentId;
        this.parentCommentId = clone.parentCommentId;
        this.author = clone.author;
        this.isLastItem = clone.isLastItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue is used instead of writeInt so that null ids survive. readValue returns them
        // as null, and the constructor casts the result back to Integer.
        dest.writeValue(this.parentId);
        dest.writeValue(this.parentCommentId);
        dest.writeParcelable(this.author, flags);
        dest.writeByte(this.isLastItem ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order writeToParcel writes: the two ids, the author, then the flag byte,
     * where any non-zero byte means true.
     */
    protected PublicationPartView(Parcel in) {
        super(in);
        this.parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.parentCommentId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.author = in.readParcelable(Author.class.getClassLoader());
        this.isLastItem = in.readByte() != 0;
    }


    private boolean isLastItem;

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }
}
