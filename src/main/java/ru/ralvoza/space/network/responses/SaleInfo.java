/*
 * Describes one sale record decoded by Gson from six string keys: client name, entity state and
 * status, category, owner type and owner name. It is Parcelable so it can be handed between
 * Android components. writeToParcel and the Parcel constructor are a matched pair that walk the
 * six fields in one fixed order, and CREATOR is the entry point Android uses to rebuild an
 * instance.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SaleInfo implements Parcelable {

    @SerializedName(value = "client_name")
    private String clientName;

    @SerializedName(value = "entity_state")
    private String entityState;

    @SerializedName(value = "entity_status")
    private String entityStatus;

    @SerializedName(value = "category")
    private String category;

    @SerializedName(value = "owner_type")
    private String ownerType;

    @SerializedName(value = "owner_name")
    private String ownerName;



    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getEntityState() {
        return entityState;
    }

    public void setEntityState(String entityState) {
        this.entityState = entityState;
    }

    public String getEntityStatus() {
        return entityStatus;
    }

    public void setEntityStatus(String entityStatus) {
        this.entityStatus = entityStatus;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public static final Parcelable.Creator<SaleInfo> CREATOR = new Parcelable.Creator<SaleInfo>() {
        @Override
        public SaleInfo createFromParcel(Parcel source) {
            return new SaleInfo(source);
        }

        @Override
        public SaleInfo[] newArray(int size) {
            return new SaleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is clientName, entityState, entityStatus, category, ownerType, ownerName. A
     * new field must be added at the same position in the Parcel constructor, or every later
     * string lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clientName);
        dest.writeString(this.entityState);
        dest.writeString(this.entityStatus);
        dest.writeString(this.category);
        dest.writeString(this.ownerType);
        dest.writeString(this.ownerName);
    }

    /**
     * Public no-argument constructor for Gson and for callers that fill the fields through
     * setters; every field starts null.
     */
    public SaleInfo() {
    }

    protected SaleInfo(Parcel in) {
        this.clientName = in.readString();
        this.entityState = in.readString();
        this.entityStatus = in.readString();
        this.category = in.readString();
        this.ownerType = in.readString();
        this.ownerName = in.readString();
    }
}
