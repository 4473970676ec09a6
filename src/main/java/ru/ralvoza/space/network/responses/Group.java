/*
 * A Gson-mapped holder of one type String that can also travel in a Parcel. writeToParcel and the
 * parcel constructor move that single field.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Group (visibility) of a publication, e.g. "PrivateVisible".
 */
public class Group implements Parcelable {

    @SerializedName("type")
    private String type;

    public Group() {
    }

    public String getType() {
        return type;
    }

    /**
     * This reads back the one string that writeToParcel wrote. readString returns null when a null
     * was written, so an absent type survives the round trip.
     */
    protected Group(Parcel in) {
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
