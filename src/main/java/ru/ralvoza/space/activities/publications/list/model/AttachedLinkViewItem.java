/*
 * Models a link preview that is one part of a publication and can be passed between Android
 * components as a Parcelable. The no-argument constructor sets its view type to ATTACH_LINK.
 * CREATOR rebuilds an instance through the Parcel constructor, which reads the superclass state
 * and then the five strings.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;

/**
 * Link preview attached to a publication: title, description, preview image and, for video links,
 * the video url.
 */
public class AttachedLinkViewItem extends PublicationPartView implements IPublicationAttachPart {
    private String title;
    private String description;
    private String url;
    private String imageUrl;
    private String videoUrl;

    public AttachedLinkViewItem() {
        setType(ViewType.ATTACH_LINK);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state goes first, so the Parcel constructor must call super(in) before it
        // reads its own strings.
        super.writeToParcel(dest, flags);
        // The five strings are written in a fixed order that the Parcel constructor reads back in
        // the same order. Adding, removing or moving a field on one side only shifts every later
        // value.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
        dest.writeString(this.videoUrl);
    }

    /**
     * The read order mirrors writeToParcel exactly. A string written as null is read back as null,
     * so any of these fields may be null after a round trip.
     */
    protected AttachedLinkViewItem(Parcel in) {
        super(in);
        this.title = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.imageUrl = in.readString();
        this.videoUrl = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild items and typed arrays from a Parcel. It must stay
     * public, static, final and keep this name.
     */
    public static final Creator<AttachedLinkViewItem> CREATOR = new Creator<AttachedLinkViewItem>() {
        @Override
        public AttachedLinkViewItem createFromParcel(Parcel source) {
            return new AttachedLinkViewItem(source);
        }

        @Override
        public AttachedLinkViewItem[] newArray(int size) {
            return new AttachedLinkViewItem[size];
        }
    };
}
