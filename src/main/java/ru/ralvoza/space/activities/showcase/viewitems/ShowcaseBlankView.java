/*
 * Empty showcase list entry with the SHOWCASE_BLANK_ITEM view type and no data of its own;
 * parcelling passes through to ViewItem only.
 */
package ru.ralvoza.space.activities.showcase.viewitems;

import android.os.Parcel;
import android.os.Parcelable;

import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;

public class ShowcaseBlankView extends ViewItem {

    public ShowcaseBlankView() {
        setType(ViewType.SHOWCASE_BLANK_ITEM);
    }

    // region parcelable

    public static final Parcelable.Creator<ShowcaseBlankView> CREATOR = new Parcelable.Creator<ShowcaseBlankView>() {
        @Override
        public ShowcaseBlankView createFromParcel(Parcel in) {
            return new ShowcaseBlankView(in);
        }

        @Override
        public ShowcaseBlankView[] newArray(int size) {
            return new ShowcaseBlankView[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only base ViewItem state is written, so the Parcel constructor reads nothing beyond
        // super(in); adding a field means changing both sides.
        super.writeToParcel(dest, flags);
    }

    protected ShowcaseBlankView(Parcel in) {
        super(in);
    }

    // endregion
}
