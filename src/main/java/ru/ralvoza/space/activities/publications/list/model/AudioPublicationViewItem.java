/*
 * Holds a publication's audio title and audio file url, and travels as a Parcelable by writing the
 * superclass state before its own two strings. Unlike the attach parts, its no-argument
 * constructor sets no view type.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;

/**
 * Speech (audio) version of a publication: its title and the url of the audio file.
 */
public class AudioPublicationViewItem extends PublicationPartView {
    private String title;
    private String audioUrl;

    public AudioPublicationViewItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state is written first because the Parcel constructor calls super(in)
        // before reading, and the two sides must stay in step.
        super.writeToParcel(dest, flags);
        // The fields are written as title, then audioUrl, the same order the Parcel constructor
        // reads them.
        dest.writeString(this.title);
        dest.writeString(this.audioUrl);
    }

    protected AudioPublicationViewItem(Parcel in) {
        super(in);
        this.title = in.readString();
        this.audioUrl = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel. Parcelable requires this name and
     * these modifiers.
     */
    public static final Creator<AudioPublicationViewItem> CREATOR = new Creator<AudioPublicationViewItem>() {
        @Override
        public AudioPublicationViewItem createFromParcel(Parcel source) {
            return new AudioPublicationViewItem(source);
        }

        @Override
        public AudioPublicationViewItem[] newArray(int size) {
            return new AudioPublicationViewItem[size];
        }
    };
}
