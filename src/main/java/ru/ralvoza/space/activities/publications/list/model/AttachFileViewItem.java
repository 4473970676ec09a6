/*
 * Holds one attached file for display. Its data are an id, a name, a download url, image, video
 * and external-video flags, preview urls and a free-form attach type string. The caller supplies
 * the view type, so the same class can back different list rows. Parcelling appends every field
 * after the superclass state, and the parcel constructor reads them back in exactly that order.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.ralvoza.space.network.responses.PreviewUrls;

public class AttachFileViewItem extends PublicationPartView implements IPublicationAttachPart, Parcelable {
    private String id;
    private String name;
    private String url;
    private boolean isImage;
    private boolean isVideo;
    private PreviewUrls preview;
    /**
     * Возможные типы файлов
     */
    private String type;
    private boolean isExternalVideo;


    /**
     * Sets only the view type; every other field stays null or false until its setter runs.
     */
    public AttachFileViewItem(ViewType type) {
        setType(type);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isImage() {
        return isImage;
    }

    public void setImage(boolean image) {
        isImage = image;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public PreviewUrls getPreview() {
        return preview;
    }

    public void setPreview(PreviewUrls preview) {
        this.preview = preview;
    }

    public void setAttachType(String type) {
        this.type = type;
    }

    public String getAttachType() {
        return type;
    }

    /**
     * The match ignores case, so "pdf" and "Pdf" also count. A null attach type returns false
     * rather than throwing, because equalsIgnoreCase is called on the literal.
     */
    public boolean isPdf() {
        return "PDF".equalsIgnoreCase(getAttachType());
    }

    public boolean isExternalVideo() {
        return isExternalVideo;
    }

    public void setExternalVideo(boolean externalVideo) {
        isExternalVideo = externalVideo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.url);
        // Each boolean is stored as one byte, 1 for true and 0 for false. Reading treats any
        // non-zero byte as true.
        dest.writeByte(this.isImage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.preview, flags);
        dest.writeString(this.type);
        dest.writeByte(this.isExternalVideo ? (byte) 1 : (byte) 0);
    }

    /**
     * Field order here must mirror writeToParcel exactly. A new field has to be added at the same
     * position on both sides, or every later value is read into the wrong field.
     */
    protected AttachFileViewItem(Parcel in) {
        super(in);
        this.id = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.isImage = in.readByte() != 0;
        this.isVideo = in.readByte() != 0;
        this.preview = in.readParcelable(PreviewUrls.class.getClassLoader());
        this.type = in.readString();
        this.isExternalVideo = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AttachFileViewItem> CREATOR = new Parcelable.Creator<AttachFileViewItem>() {
        @Override
        public AttachFileViewItem createFromParcel(Parcel source) {
            return new AttachFileViewItem(source);
        }

        @Override
        public AttachFileViewItem[] newArray(int size) {
            return new AttachFileViewItem[size];
        }
    };
}
