/*
 * Holds the data of one list row of type SHOWCASE_SHOW_LIST_BUTTON and carries it across a Parcel.
 * The no-argument constructor fixes the row type. writeToParcel writes the superclass part first
 * and then the five fields. The protected Parcel constructor reads them back in exactly that
 * order, and CREATOR uses it to rebuild the item.
 */
package ru.ralvoza.space.activities.showcase.viewitems;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;

/**
 * "Show more" row under a showcase product: opens the category (and tag, kept in the inherited
 * tag) with the count of its products; newKeys are the products that may be marked new.
 */
public class MoreButtonIdeaViewItem extends ViewItem {

    private String title;
    /**
     * Boxed Integer, so a missing count stays null; writeValue/readValue keep null apart from 0
     * when parcelled.
     */
    private Integer value;
    private String category;
    private boolean grouped;
    /**
     * May be null; a null list is written by writeStringList and comes back as null from
     * createStringArrayList.
     */
    private List<String> newKeys;

    public MoreButtonIdeaViewItem() {
        setType(ViewType.SHOWCASE_SHOW_LIST_BUTTON);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    public List<String> getNewKeys() {
        return newKeys;
    }

    public void setNewKeys(List<String> newKeys) {
        this.newKeys = newKeys;
    }

    // region parcelable

    public static final Parcelable.Creator<MoreButtonIdeaViewItem> CREATOR = new Parcelable.Creator<MoreButtonIdeaViewItem>() {
        public MoreButtonIdeaViewItem createFromParcel(Parcel in) {
            return new MoreButtonIdeaViewItem(in);
        }

        public MoreButtonIdeaViewItem[] newArray(int size) {
            return new MoreButtonIdeaViewItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first because the Parcel constructor calls super(in) before reading
        // these fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeValue(this.value);
        dest.writeString(this.category);
        // Parcel has no boolean write here, so grouped is stored as byte 1 or 0 and read back as
        // true for any nonzero byte.
        dest.writeByte(this.grouped ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.newKeys);
    }

    /**
     * Reads must mirror writeToParcel in order and kind; a field added to one side at a different
     * position shifts every later read.
     */
    protected MoreButtonIdeaViewItem(Parcel in) {
        super(in);
        this.title = in.readString();
        this.value = (Integer) in.readValue(Integer.class.getClassLoader());
        this.category = in.readString();
        this.grouped = in.readByte() != 0;
        this.newKeys = in.createStringArrayList();
    }

    // endregion
}
