/*
 * Holds a company description and image URL parsed by Gson and passes them between Android
 * components as a Parcelable. Whether the profile counts as a company depends only on the
 * description being non-empty. The image URL plays no part in that check.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ProfileAdditionalParams implements Parcelable {

    public static final Creator<ProfileAdditionalParams> CREATOR = new Creator<ProfileAdditionalParams>() {
        @Override
        public ProfileAdditionalParams createFromParcel(Parcel in) {
            return new ProfileAdditionalParams(in);
        }

        @Override
        public ProfileAdditionalParams[] newArray(int size) {
            return new ProfileAdditionalParams[size];
        }
    };

    @SerializedName("company_description")
    private String companyDescription;

    @SerializedName("company_image")
    private String companyImageUrl;

    public ProfileAdditionalParams() {
    }

    public String getCompanyDescription() {
        return companyDescription;
    }

    public void setCompanyDescription(String companyDescription) {
        this.companyDescription = companyDescription;
    }

    public String getCompanyImageUrl() {
        return companyImageUrl;
    }

    public void setCompanyImageUrl(String companyImageUrl) {
        this.companyImageUrl = companyImageUrl;
    }

    /**
     * Reads the two strings in the same order that writeToParcel writes them, so both sides must
     * change together.
     */
    protected ProfileAdditionalParams(Parcel in) {
        companyDescription = in.readString();
        companyImageUrl = in.readString();
    }

    /**
     * TextUtils.isEmpty treats null and zero length alike, so null or "" gives false, while a lone
     * space, of length 1, gives true.
     */
    public boolean isCompany() {
        return !TextUtils.isEmpty(companyDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyDescription);
        dest.writeString(companyImageUrl);
    }
}
