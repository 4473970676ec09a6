/*
 * Parcelable holder for a custom group card in the showcase list, tagged with the
 * SHOWCASE_CUSTOM_GROUP view type. It holds a background image, id, detail id, title, description
 * and a nested more-button item. Setters fill it after construction, and it is rebuilt from a
 * Parcel in the same order it is written.
 */
package ru.ralvoza.space.activities.showcase.viewitems;

import android.os.Parcel;
import android.os.Parcelable;

import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;

public class CustomGroupViewItem extends ViewItem {

    private String backgroundImage;
    private String id;
    private String title;
    private String description;
    /**
     * Nested view item, written with writeParcelable so it may be null; it is rebuilt through its
     * own creator.
     */
    private MoreButtonIdeaViewItem moreButton;
    private String productDetailsId;

    /**
     * Sets the view type only; all other fields stay null until their setters run.
     */
    public CustomGroupViewItem() {
        setType(ViewType.SHOWCASE_CUSTOM_GROUP);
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

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMoreButton(MoreButtonIdeaViewItem moreButton) {
        this.moreButton = moreButton;
    }

    public MoreButtonIdeaViewItem getMoreButton() {
        return moreButton;
    }

    public String getProductDetailsId() {
        return productDetailsId;
    }

    public void setProductDetailsId(String productDetailsId) {
        this.productDetailsId = productDetailsId;
    }

    // region parcelable

    public static final Parcelable.Creator<CustomGroupViewItem> CREATOR = new Parcelable.Creator<CustomGroupViewItem>() {
        public CustomGroupViewItem createFromParcel(Parcel in) {
            return new CustomGroupViewItem(in);
        }

        public CustomGroupViewItem[] newArray(int size) {
            return new CustomGroupViewItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        // Order differs from field declaration: backgroundImage, id, productDetailsId, title,
        // description, moreButton; the Parcel constructor must mirror it exactly.
        dest.writeString(this.backgroundImage);
        dest.writeString(this.id);
        dest.writeString(this.productDetailsId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeParcelable(this.moreButton, flags);
    }

    protected CustomGroupViewItem(Parcel in) {
        super(in);
        this.backgroundImage = in.readString();
        this.id = in.readString();
        this.productDetailsId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        // MoreButtonIdeaViewItem's class loader is needed to find its creator when unparcelling.
        this.moreButton = in.readParcelable(MoreButtonIdeaViewItem.class.getClassLoader());
    }

    // endregion
}
