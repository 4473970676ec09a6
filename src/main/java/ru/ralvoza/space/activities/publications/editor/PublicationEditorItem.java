/*
 * Carries one draft publication (its text, topics, attached upload tasks and id) between the
 * editor, the cache and intents. It implements Parcelable so it can travel as an intent extra, and
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package ru.ralvoza.space.activities.publications.editor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ru.ralvoza.space.activities.upload.UploadTask;
import ru.ralvoza.space.network.responses.Topic;

public class PublicationEditorItem implements Parcelable {
    private List<Topic> topics;
    private List<UploadTask> files;
    private String content;
    /**
     * No setter exists, so the id is filled only when an item is rebuilt from a Parcel; a newly
     * constructed item keeps null.
     */
    private String id;

    public PublicationEditorItem() {
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public List<UploadTask> getFiles() {
        return files;
    }

    public void setFiles(List<UploadTask> files) {
        this.files = files;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as content, topics, files, id; the Parcel constructor reads in exactly this
        // order, so changing only one side would put values into the wrong fields.
        dest.writeString(content);
        dest.writeTypedList(topics);
        dest.writeTypedList(files);
        dest.writeString(id);
    }

    protected PublicationEditorItem(Parcel in) {
        this.content = in.readString();
        // Lists are rebuilt with the element types' own creators; a null list written by
        // writeTypedList reads back as null rather than empty.
        this.topics = in.createTypedArrayList(Topic.CREATOR);
        this.files = in.createTypedArrayList(UploadTask.CREATOR);
        this.id = in.readString();
    }

    public static final Parcelable.Creator<PublicationEditorItem> CREATOR = new Parcelable.Creator<PublicationEditorItem>() {
        @Override
        public PublicationEditorItem createFromParcel(Parcel source) {
            return new PublicationEditorItem(source);
        }

        @Override
        public PublicationEditorItem[] newArray(int size) {
            return new PublicationEditorItem[size];
        }
    };
}
