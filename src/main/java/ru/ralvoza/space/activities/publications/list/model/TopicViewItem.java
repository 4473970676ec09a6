/*
 * Carries one topic's id, title, label and message count, and flattens these four values to a
 * Parcel. It writes no base ViewItem data. The reading constructor implicitly runs ViewItem(), so
 * an item rebuilt from a Parcel has type BLANK and a null tag.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicViewItem extends ViewItem implements Parcelable {
    private Long id;
    private String title;
    private String label;
    private Integer messageCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(Integer messageCount) {
        this.messageCount = messageCount;
    }

    /**
     * Leaves the type as the BLANK value set by ViewItem().
     */
    public TopicViewItem() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed value with its kind, so a null id or count survives the round
        // trip. Reading passes a class loader and casts the result back.
        dest.writeValue(this.id);
        dest.writeString(this.title);
        dest.writeString(this.label);
        dest.writeValue(this.messageCount);
    }

    protected TopicViewItem(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.label = in.readString();
        this.messageCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TopicViewItem> CREATOR = new Parcelable.Creator<TopicViewItem>() {
        @Override
        public TopicViewItem createFromParcel(Parcel source) {
            return new TopicViewItem(source);
        }

        @Override
        public TopicViewItem[] newArray(int size) {
            return new TopicViewItem[size];
        }
    };
}
