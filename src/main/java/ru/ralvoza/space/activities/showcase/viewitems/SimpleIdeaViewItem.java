/*
 * Holds what a plain showcase product card shows, namely its idea fields, background image, ids
 * and title, and can be written to and rebuilt from an Android Parcel.
 */
package ru.ralvoza.space.activities.showcase.viewitems;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.network.responses.RawIdeaField;

public class SimpleIdeaViewItem extends ViewItem {

    private List<RawIdeaField> fields;
    private String backgroundImage;
    private String id;
    private String productDetailsId;
    private String title;

    /**
     * Tags the item with ViewType.SHOWCASE_SIMPLE_ITEM through the base class's setType.
     */
    public SimpleIdeaViewItem() {
        setType(ViewType.SHOWCASE_SIMPLE_ITEM);
    }

    public List<RawIdeaField> getFields() {
        return fields;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setFields(List<RawIdeaField> fields) {
        this.fields = fields;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductDetailsId() {
        return productDetailsId;
    }

    public void setProductDetailsId(String productDetailsId) {
        this.productDetailsId = productDetailsId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.fields);
        dest.writeString(this.backgroundImage);
        dest.writeString(this.id);
        dest.writeString(this.productDetailsId);
        dest.writeString(this.title);
    }

    /**
     * Mirrors writeToParcel: it reads the base state through super(in), then fields,
     * backgroundImage, id, productDetailsId and title.
     */
    protected SimpleIdeaViewItem(Parcel in) {
        super(in);
        this.fields = in.createTypedArrayList(RawIdeaField.CREATOR);
        this.backgroundImage = in.readString();
        this.id = in.readString();
        this.productDetailsId = in.readString();
        this.title = in.readString();
    }

    /**
     * Android uses this to recreate items, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<SimpleIdeaViewItem> CREATOR = new Parcelable.Creator<SimpleIdeaViewItem>() {
        @Override
        public SimpleIdeaViewItem createFromParcel(Parcel source) {return new SimpleIdeaViewItem(source);}

        @Override
        public SimpleIdeaViewItem[] newArray(int size) {return new SimpleIdeaViewItem[size];}
    };
}
