/*
 * Holds a user's contact handles that Gson parses from JSON; the object moves between components
 * as a Parcelable and converts to a UserContactsEntity for storage. Every field is a string
 * written and read in one fixed order, so the two parcel methods must stay in step.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.ralvoza.space.database.entitiy.UserContactsEntity;

public class UserContacts implements Parcelable {

    @SerializedName("email")
    String email;
    @SerializedName("google_talk")
    String googleTalk;
    @SerializedName("icq")
    String icq;
    @SerializedName("phone_mobile")
    String phoneMobile;
    @SerializedName("phone_work")
    String phoneWork;
    @SerializedName("skype")
    String skype;
    @SerializedName("twitter")
    String twitter;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeString(this.googleTalk);
        dest.writeString(this.icq);
        dest.writeString(this.phoneMobile);
        dest.writeString(this.phoneWork);
        dest.writeString(this.skype);
        dest.writeString(this.twitter);
    }

    public UserContacts() {
    }

    /**
     * Reads the seven strings in the order writeToParcel wrote them.
     */
    protected UserContacts(Parcel in) {
        this.email = in.readString();
        this.googleTalk = in.readString();
        this.icq = in.readString();
        this.phoneMobile = in.readString();
        this.phoneWork = in.readString();
        this.skype = in.readString();
        this.twitter = in.readString();
    }

    /**
     * Android finds this field by name to rebuild UserContacts objects, including when User reads
     * its nested contacts.
     */
    public static final Parcelable.Creator<UserContacts> CREATOR = new Parcelable.Creator<UserContacts>() {
        @Override
        public UserContacts createFromParcel(Parcel source) {
            return new UserContacts(source);
        }

        @Override
        public UserContacts[] newArray(int size) {
            return new UserContacts[size];
        }
    };


    /**
     * Creates a new entity on each call and copies every handle as it is, nulls included.
     */
    public UserContactsEntity toDbEntity() {
        UserContactsEntity userContactsEntity= new UserContactsEntity();
        userContactsEntity.setEmail(email);
        userContactsEntity.setGoogleTalk(googleTalk);
        userContactsEntity.setIcq(icq);
        userContactsEntity.setPhoneMobile(phoneMobile);
        userContactsEntity.setPhoneWork(phoneWork);
        userContactsEntity.setSkype(skype);
        userContactsEntity.setTwitter(twitter);

        return userContactsEntity;
    }
}
