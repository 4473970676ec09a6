/*
 * Holds a topic's id, title, label and message count. Gson builds it from JSON, and it can be
 * passed between Android components as a Parcelable through CREATOR. writeToParcel and the Parcel
 * constructor use the same order: id, title, label, messageCount.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A publication topic (tag).
 */
public class Topic implements Parcelable {

    @SerializedName("id")
    private Long id;

    @SerializedName("title")
    private String title;

    @SerializedName("label")
    private String label;

    @SerializedName("message_count")
    private Integer messageCount;

    public Topic() {
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public Integer getMessageCount() {
        return messageCount;
    }

    protected Topic(Parcel in) {
        // readValue and writeValue keep the boxed Long and Integer, null included. Each cast must
        // match the type that writeValue stored at that position, or the read fails.
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        label = in.readString();
        messageCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(label);
        dest.writeValue(messageCount);
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
