/*
 * Describes a product attached to a publication by four strings: id, name, type and category. They
 * are parcelled after the superclass state. The no-argument constructor sets the view type to
 * ATTACH_PRODUCT. The Parcel constructor, reached through CREATOR, restores the fields in the
 * order writeToParcel wrote them.
 */
package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;

/**
 * Product linked to a publication, shown as a row with a buy button.
 */
public class ProductItemView extends PublicationPartView implements IPublicationAttachPart {
    /**
     * None of the four strings is checked or required here, so any may be null after construction
     * or after a parcel round trip.
     */
    private String productId;
    private String name;
    private String productType;
    private String category;

    public ProductItemView() {
        setType(ViewType.ATTACH_PRODUCT);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the superclass state first matches super(in) in the Parcel constructor. Changing
        // only one side misaligns every later read.
        super.writeToParcel(dest, flags);
        // The order is fixed: productId, name, productType, category. A new field must be added at
        // the same place in both this method and the Parcel constructor.
        dest.writeString(this.productId);
        dest.writeString(this.name);
        dest.writeString(this.productType);
        dest.writeString(this.category);
    }

    protected ProductItemView(Parcel in) {
        super(in);
        this.productId = in.readString();
        this.name = in.readString();
        this.productType = in.readString();
        this.category = in.readString();
    }

    /**
     * Android calls this public static final CREATOR to rebuild a product and arrays of products
     * from a Parcel.
     */
    public static final Creator<ProductItemView> CREATOR = new Creator<ProductItemView>() {
        @Override
        public ProductItemView createFromParcel(Parcel source) {
            return new ProductItemView(source);
        }

        @Override
        public ProductItemView[] newArray(int size) {
            return new ProductItemView[size];
        }
    };
}
