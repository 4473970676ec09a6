/*
 * Label-and-value row for the showcase details screen, built from a RawDetailsElement; both texts
 * become styled CharSequences.
 */
package ru.ralvoza.space.activities.showcase.viewitems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.network.responses.RawDetailsElement;
import ru.ralvoza.space.utilities.AtonTextUtils;

public class ShowcaseDetailsListItemViewItem extends ViewItem {

    /**
     * Final fields, set once from data or from a Parcel.
     */
    private final CharSequence value;
    private final CharSequence title;

    public ShowcaseDetailsListItemViewItem(RawDetailsElement data) {
        setType(ViewType.SHOWCASE_ITEM_LIST_ITEM);
        // Newlines become <br/> before HTML conversion so line breaks survive it; the regex tries
        // \r\n before \n, so "a\r\nb" gives "a<br/>b", a single break. getTitle() and getValue()
        // must be non-null.
        this.title = AtonTextUtils.fromHtml(data.getTitle().replaceAll("(\r\n|\n)", "<br/>"));
        this.value = AtonTextUtils.fromHtml(data.getValue().replaceAll("(\r\n|\n)", "<br/>"));
    }

    public CharSequence getValue() {
        return value;
    }

    public CharSequence getTitle() {
        return title;
    }

    // region parcelable

    public static final Parcelable.Creator<ShowcaseDetailsListItemViewItem> CREATOR = new Parcelable.Creator<ShowcaseDetailsListItemViewItem>() {
        public ShowcaseDetailsListItemViewItem createFromParcel(Parcel in) {
            return new ShowcaseDetailsListItemViewItem(in);
        }

        public ShowcaseDetailsListItemViewItem[] newArray(int size) {
            return new ShowcaseDetailsListItemViewItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Value is written before title, the reverse of the constructor's order; the Parcel
        // constructor reads value first to match.
        TextUtils.writeToParcel(this.value, dest, flags);
        TextUtils.writeToParcel(this.title, dest, flags);
    }

    protected ShowcaseDetailsListItemViewItem(Parcel in) {
        super(in);
        this.value = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    // endregion
}
