/*
 * Heading row for the showcase details screen: the element's value as styled text, plus an
 * underline flag that defaults to false when the element leaves it null.
 */
package ru.ralvoza.space.activities.showcase.viewitems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.network.responses.RawDetailsElement;
import ru.ralvoza.space.utilities.AtonTextUtils;

public class ShowcaseDetailsTitleViewItem extends ViewItem {

    private final CharSequence title;
    private final boolean underline;

    public ShowcaseDetailsTitleViewItem(RawDetailsElement data) {
        setType(ViewType.SHOWCASE_ITEM_TITLE);
        // The heading text comes from getValue(), not getTitle(); newlines become <br/> before
        // conversion.
        this.title = AtonTextUtils.fromHtml(data.getValue().replaceAll("(\r\n|\n)", "<br/>"));
        // A null underline becomes false, so the primitive field always has a definite value.
        this.underline = data.getUnderline() == null ? false : data.getUnderline();
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Returns the flag resolved at construction.
     */
    public boolean getUnderline() {
        return underline;
    }

    // region parcelable

    public static final Parcelable.Creator<ShowcaseDetailsTitleViewItem> CREATOR = new Parcelable.Creator<ShowcaseDetailsTitleViewItem>() {
        public ShowcaseDetailsTitleViewItem createFromParcel(Parcel in) {
            return new ShowcaseDetailsTitleViewItem(in);
        }

        public ShowcaseDetailsTitleViewItem[] newArray(int size) {
            return new ShowcaseDetailsTitleViewItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        TextUtils.writeToParcel(this.title, dest, flags);
        // The primitive is boxed by writeValue and read back as a Boolean, then unboxed; on both
        // sides it must come after the title.
        dest.writeValue(this.underline);
    }

    protected ShowcaseDetailsTitleViewItem(Parcel in) {
        super(in);
        this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.underline = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    // endregion
}
