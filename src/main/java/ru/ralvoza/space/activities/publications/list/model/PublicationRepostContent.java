package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;

public class PublicationRepostContent extends PublicationTextContent {
    public PublicationViewItem getRepost() {
        return repost;
    }

    public void setRepost(PublicationViewItem repost) {
        this.repost = repost;
    }

    private PublicationViewItem repost;

    public PublicationRepostContent() {
        setType(ViewType.RE_POST_CONTENT);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The repost goes after everything PublicationTextContent writes, including the leading
        // type ordinal, and the Parcel constructor reads it last.
        dest.writeParcelable(this.repost, flags);
    }

    protected PublicationRepostContent(Parcel in) {
        super(in);
        this.repost = in.readParcelable(PublicationViewItem.class.getClassLoader());
    }

    protected PublicationRepostContent(PublicationRepostContent clone) {
        super(clone);
        // The copy refers to the same nested repost object, so cloning does not duplicate the
        // reposted publication.
        this.repost = clone.repost;
    }

    @Override
    public Object clone() {
        return new PublicationRepostContent(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
