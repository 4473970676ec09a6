/*
 * Holds the metadata of a local file chosen for upload and carries it between Android components
 * as a Parcelable.
 */
package ru.ralvoza.space.network.upload;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalFileInfo implements Parcelable {
    /**
     * Fallback MIME type used when no type can be found for a file.
     */
    public static final String DEFAULT_TYPE = "application/octet-stream";


    protected LocalFileInfo() {
    }

    /**
     * Fields are read in the exact order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected LocalFileInfo(Parcel in) {
        sourceUri = in.readString();
        mimeType = in.readString();
        fileName = in.readString();
        extension = in.readString();
        // readValue and writeValue keep a null fileSize as null, which a plain long would not
        // allow.
        fileSize = (Long) in.readValue(Long.class.getClassLoader());
    }

    public String getMimeType() { return mimeType; }
    public String getFileName() { return fileName; }
    public Long getFileSize() { return fileSize; }
    public String getSourceUri() { return sourceUri; }
    public String getFileExt() { return extension; }

    protected String sourceUri;
    protected String mimeType;
    protected String fileName;
    protected String extension;
    protected Long fileSize;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceUri);
        dest.writeString(mimeType);
        dest.writeString(fileName);
        dest.writeString(extension);
        dest.writeValue(fileSize);
    }

    /**
     * Always rebuilds the base class, so fields added by a subclass are lost in a parcel round
     * trip.
     */
    public static final Creator<LocalFileInfo> CREATOR = new Creator<LocalFileInfo>() {
        @Override
        public LocalFileInfo createFromParcel(Parcel in) {
            return new LocalFileInfo(in);
        }

        @Override
        public LocalFileInfo[] newArray(int size) {
            return new LocalFileInfo[size];
        }
    };
}
