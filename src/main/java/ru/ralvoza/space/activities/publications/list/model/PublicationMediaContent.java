package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;

public class PublicationMediaContent extends PublicationContentBase {

    private AttachFileViewItem attachFileViewItem;

    public AttachFileViewItem getAttachFileViewItem() {
        return attachFileViewItem;
    }

    public void setAttachFileViewItem(AttachFileViewItem attachFileViewItem) {
        this.attachFileViewItem = attachFileViewItem;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The attachment comes after every base field, and the Parcel constructor reads it last.
        // writeParcelable also accepts null, which readParcelable returns as null.
        dest.writeParcelable(this.attachFileViewItem, flags);
    }

    public PublicationMediaContent() {
        setType(ViewType.MEDIA_CONTENT);
    }

    protected PublicationMediaContent(Parcel in) {
        super(in);
        this.attachFileViewItem = in.readParcelable(AttachFileViewItem.class.getClassLoader());
    }

    protected PublicationMediaContent(PublicationMediaContent clone) {
        super(clone);
        // The copy shares the same AttachFileViewItem object rather than a duplicate.
        this.attachFileViewItem = clone.attachFileViewItem;
    }

    @Override
    public Object clone() {
        return new PublicationMediaContent(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
