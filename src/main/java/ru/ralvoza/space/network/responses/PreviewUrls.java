/*
 * Carries image preview links and sizes parsed by Gson and passes them between Android components
 * as a Parcelable. Small and large URLs and three sizes come from annotated JSON keys. The medium
 * URL and size have no @SerializedName and are filled through their setters. Writing to and
 * reading from the Parcel must keep the same field order, since Parcel values carry no names.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PreviewUrls implements Parcelable {

    /**
     * Android needs this to rebuild instances from a Parcel; newArray only allocates, leaving
     * every slot null.
     */
    public static final Creator<PreviewUrls> CREATOR = new Creator<PreviewUrls>() {
        @Override
        public PreviewUrls createFromParcel(Parcel in) {
            return new PreviewUrls(in);
        }

        @Override
        public PreviewUrls[] newArray(int size) {
            return new PreviewUrls[size];
        }
    };
    @SerializedName("url_small")
    private String smallUrl;
    @SerializedName("url_large")
    private String largeUrl;
    @SerializedName("small_preview_size")
    private ImageSize smallPreviewSize;
    @SerializedName("large_preview_size")
    private ImageSize largePreviewSize;
    @SerializedName("original_size")
    private ImageSize originalSize;

    // доп. поля, для проброса кастомной ссылки
    private ImageSize medPreviewSize;
    private String medPreviewUrl;

    public PreviewUrls() {
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public ImageSize getSmallPreviewSize() {
        return smallPreviewSize;
    }

    public void setSmallPreviewSize(ImageSize smallPreviewSize) {
        this.smallPreviewSize = smallPreviewSize;
    }

    public ImageSize getLargePreviewSize() {
        return largePreviewSize;
    }

    public void setLargePreviewSize(ImageSize largePreviewSize) {
        this.largePreviewSize = largePreviewSize;
    }

    public ImageSize getOriginalSize() {
        return originalSize;
    }

    public void setOriginalSize(ImageSize originalSize) {
        this.originalSize = originalSize;
    }

    /**
     * Reads in the exact order that writeToParcel writes: two strings, four sizes, then the medium
     * URL; reordering either side shifts every later field.
     */
    protected PreviewUrls(Parcel in) {
        smallUrl = in.readString();
        largeUrl = in.readString();
        // ImageSize's class loader lets readParcelable find that type when unmarshalling, and a
        // null written earlier comes back as null.
        smallPreviewSize = in.readParcelable(ImageSize.class.getClassLoader());
        largePreviewSize = in.readParcelable(ImageSize.class.getClassLoader());
        originalSize = in.readParcelable(ImageSize.class.getClassLoader());
        medPreviewSize = in.readParcelable(ImageSize.class.getClassLoader());
        medPreviewUrl = in.readString();
    }

    /**
     * Zero means no file descriptors travel in this Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getMedPreviewUrl() {
        return medPreviewUrl;
    }

    public void setMedPreviewUrl(String medPreviewUrl) {
        this.medPreviewUrl = medPreviewUrl;
    }

    public ImageSize getMedPreviewSize() {
        return medPreviewSize;
    }

    public void setMedPreviewSize(ImageSize medPreviewSize) {
        this.medPreviewSize = medPreviewSize;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, so a new field must go at the
     * same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(smallUrl);
        dest.writeString(largeUrl);
        dest.writeParcelable(smallPreviewSize, flags);
        dest.writeParcelable(largePreviewSize, flags);
        dest.writeParcelable(originalSize, flags);
        dest.writeParcelable(medPreviewSize, flags);
        dest.writeString(medPreviewUrl);
    }
}
