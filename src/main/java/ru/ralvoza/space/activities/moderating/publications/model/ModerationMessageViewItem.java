/*
 * Extends the publication item with the two moderation ids. They are written to a Parcel after the
 * publication's own fields and restored in the same order through CREATOR and the protected Parcel
 * constructor.
 */
package ru.ralvoza.space.activities.moderating.publications.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;

/**
 * A publication awaiting moderation, shown uncut and without stats. It keeps the
 * moderation message id (postId) and the external id that the moderation requests send.
 */
public class ModerationMessageViewItem extends PublicationViewItem implements IModerationItem {
    private String postId;
    private String externalId;

    public ModerationMessageViewItem() {
        // Unlike the moderation comment, no view type is set here, so the parent's choice stands.
        super();
    }

    @Override
    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    @Override
    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // postId then externalId, matching the read order below; swapping either side would
        // exchange the two ids.
        dest.writeString(this.postId);
        dest.writeString(this.externalId);
    }

    protected ModerationMessageViewItem(Parcel in) {
        super(in);
        this.postId = in.readString();
        this.externalId = in.readString();
    }

    public static final Parcelable.Creator<ModerationMessageViewItem> CREATOR = new Parcelable.Creator<ModerationMessageViewItem>() {
        // Its own CREATOR makes unparceling return this subclass rather than a plain publication.
        @Override
        public ModerationMessageViewItem createFromParcel(Parcel source) {
            return new ModerationMessageViewItem(source);
        }

        @Override
        public ModerationMessageViewItem[] newArray(int size) {
            return new ModerationMessageViewItem[size];
        }
    };
}
