/*
 * Plain text block for the showcase details screen: the element's value, with newlines turned into
 * <br/>, converted to styled text through AtonTextUtils.fromHtml.
 */
package ru.ralvoza.space.activities.showcase.viewitems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.network.responses.RawDetailsElement;
import ru.ralvoza.space.utilities.AtonTextUtils;

public class ShowcaseDetailsTextViewItem extends ViewItem {

    /**
     * Final, so the text is fixed once it is built from data or from a Parcel.
     */
    private final CharSequence value;

    public ShowcaseDetailsTextViewItem(RawDetailsElement data) {
        setType(ViewType.SHOWCASE_ITEM_TEXT);
        // getValue() must be non-null; the element's title is not used here.
        this.value = AtonTextUtils.fromHtml(data.getValue().replaceAll("(\r\n|\n)", "<br/>"));
    }

    public CharSequence getValue() {
        return value;
    }

    // region parcelable

    public static final Parcelable.Creator<ShowcaseDetailsTextViewItem> CREATOR = new Parcelable.Creator<ShowcaseDetailsTextViewItem>() {
        public ShowcaseDetailsTextViewItem createFromParcel(Parcel in) {
            return new ShowcaseDetailsTextViewItem(in);
        }

        public ShowcaseDetailsTextViewItem[] newArray(int size) {
            return new ShowcaseDetailsTextViewItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Styled text goes through TextUtils.writeToParcel so its spans are kept, and is read back
        // with CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(this.value, dest, flags);
    }

    protected ShowcaseDetailsTextViewItem(Parcel in) {
        super(in);
        this.value = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    // endregion
}
