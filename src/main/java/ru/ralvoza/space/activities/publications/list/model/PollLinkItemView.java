/*
 * Holds a poll link part of a publication: a URL on top of the parent ids, author and last-item
 * flag that PublicationPartView keeps, and carries all of it through an Android Parcel.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;

public class PollLinkItemView extends PublicationPartView implements IPublicationAttachPart {
    protected PollLinkItemView(Parcel in) {
        super(in);
        url = in.readString();
    }

    public static final Creator<PollLinkItemView> CREATOR = new Creator<PollLinkItemView>() {
        @Override
        public PollLinkItemView createFromParcel(Parcel in) {
            return new PollLinkItemView(in);
        }

        @Override
        public PollLinkItemView[] newArray(int size) {
            return new PollLinkItemView[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String url;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields are written first and the URL last, and the Parcel constructor reads
        // them in that same order, so a new field must go at the same position on both sides.
        super.writeToParcel(dest, flags);
        dest.writeString(url);
    }

    public PollLinkItemView() {
        setType(ViewType.POLL_BUTTON);
    }
}
