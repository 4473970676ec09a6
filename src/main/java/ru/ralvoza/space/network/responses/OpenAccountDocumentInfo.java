/*
 * Describes one document by name, type, creation text, size text, file type and index, filled by
 * Gson and passed between Android components as a Parcelable. The parcel constructor and
 * writeToParcel handle the six fields in the same order.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OpenAccountDocumentInfo implements Parcelable {

    @SerializedName("name")
    String name;

    @SerializedName("type")
    String type;

    /**
     * The creation time and the size are kept as the raw strings sent, with no parsing into dates
     * or numbers.
     */
    @SerializedName("created")
    String created;

    @SerializedName("size")
    String size;

    @SerializedName("file_type")
    String fileType;

    /**
     * A primitive int, so a missing index key gives 0.
     */
    @SerializedName("index")
    int index;

    public OpenAccountDocumentInfo() {
    }

    /**
     * Reads five strings and then an int, mirroring writeToParcel. A new field must be added at
     * the same position on both sides.
     */
    protected OpenAccountDocumentInfo(Parcel in) {
        name = in.readString();
        type = in.readString();
        created = in.readString();
        size = in.readString();
        fileType = in.readString();
        index = in.readInt();
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCreated() {
        return created;
    }

    public String getSize() {
        return size;
    }

    public String getFileType() {
        return fileType;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(created);
        dest.writeString(size);
        dest.writeString(fileType);
        dest.writeInt(index);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<OpenAccountDocumentInfo> CREATOR = new Creator<OpenAccountDocumentInfo>() {
        @Override
        public OpenAccountDocumentInfo createFromParcel(Parcel in) {
            return new OpenAccountDocumentInfo(in);
        }

        @Override
        public OpenAccountDocumentInfo[] newArray(int size) {
            return new OpenAccountDocumentInfo[size];
        }
    };
}
