/*
 * A Gson-mapped author that can also be passed between Android components as a Parcelable. Gson
 * uses the no-arg constructor, while the parcel constructor and writeToParcel read and write the
 * seven fields in one fixed order. getAsUser builds a new User from six of them for code that
 * expects a User.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Author of a publication or comment (also a like). getAsUser gives the User the profile screens take.
 */
public class Author implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("full_name")
    private String fullName;

    @SerializedName("title")
    private String title;

    @SerializedName("url_photo")
    private String urlPhoto;

    @SerializedName("url_photo_x2")
    private String urlPhotoX2;

    @SerializedName("main_alias")
    private String mainAlias;

    /**
     * isAtonMember is a boxed Boolean and stays null when the key is absent. The parcel code keeps
     * that null through writeValue and readValue.
     */
    @SerializedName("aton_member")
    private Boolean isAtonMember;

    /**
     * Gson uses this empty constructor and then sets the fields directly.
     */
    public Author() {
    }

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlPhoto() {
        return urlPhoto;
    }

    public String getUrlPhotoX2() {
        return urlPhotoX2;
    }

    public String getMainAlias() {
        return mainAlias;
    }

    public Boolean isAtonMember() {
        return isAtonMember;
    }

    /**
     * This makes a new User on each call. urlPhoto and urlPhotoX2 become the thumbnail URLs, and
     * isAtonMember is not carried over, so it is lost in the resulting User.
     */
    public User getAsUser() {
        User user = new User();
        user.setId(id);
        user.setFullName(fullName);
        user.setTitle(title);
        user.setMainAlias(mainAlias);
        user.setThumbnailUrl(urlPhoto);
        user.setThumbnailX2Url(urlPhotoX2);
        return user;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Reordering either method
     * without the other shifts every value into the wrong field.
     */
    protected Author(Parcel in) {
        id = in.readString();
        fullName = in.readString();
        title = in.readString();
        urlPhoto = in.readString();
        urlPhotoX2 = in.readString();
        mainAlias = in.readString();
        // readValue with the Boolean class loader restores true, false or null, matching
        // writeValue below.
        isAtonMember = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fullName);
        dest.writeString(title);
        dest.writeString(urlPhoto);
        dest.writeString(urlPhotoX2);
        dest.writeString(mainAlias);
        dest.writeValue(isAtonMember);
    }

    /**
     * Android requires a public static CREATOR field on every Parcelable in order to rebuild it
     * from a parcel.
     */
    public static final Creator<Author> CREATOR = new Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel source) {
            return new Author(source);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
