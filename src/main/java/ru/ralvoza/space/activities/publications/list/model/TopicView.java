/*
 * Groups a list of topic entries into one list entry of TOPICS type, and passes them through a
 * Parcel after the base ViewItem fields. Each topic is written by its own writeToParcel, and the
 * list is rebuilt through TopicViewItem.CREATOR, so the reader gets a new list.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;

import java.util.List;

public class TopicView extends ViewItem {

    private List<TopicViewItem> topics;

    public List<TopicViewItem> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicViewItem> topics) {
        this.topics = topics;
    }

    public TopicView() {
        setType(ViewType.TOPICS);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.topics);
    }

    protected TopicView(Parcel in) {
        super(in);
        // createTypedArrayList returns null when a null list was written, so getTopics can return
        // null after a restore.
        this.topics = in.createTypedArrayList(TopicViewItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicView> CREATOR = new Creator<TopicView>() {
        @Override
        public TopicView createFromParcel(Parcel source) {
            return new TopicView(source);
        }

        @Override
        public TopicView[] newArray(int size) {
            return new TopicView[size];
        }
    };
}
