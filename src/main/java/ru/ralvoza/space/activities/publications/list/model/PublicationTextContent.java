package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;

public class PublicationTextContent extends PublicationContentBase {

    public PublicationTextContent() {
        setType(ViewType.TEXT_CONTENT);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected PublicationTextContent(Parcel in) {
        super(in);
    }

    public PublicationTextContent(PublicationTextContent clone) {
        super(clone);
    }

    /**
     * Builds text content from any PublicationContentBase by copying only the base fields. A media
     * or repost source therefore loses its attachment or nested repost.
     */
    public PublicationTextContent(PublicationContentBase clone) {
        super(clone);
    }

    @Override
    public Object clone() {
        return new PublicationTextContent(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
