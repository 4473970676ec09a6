/*
 * Model for the loading indicator row. Both constructors set the view type to LOADER, including
 * when the item is restored from a Parcel.
 */
package ru.ralvoza.space.activities.publications.search.adapter.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.ralvoza.space.activities.publications.list.model.ViewType;

public class LoaderView extends BaseSearchResultsItem{


    /**
     * Setting the type after the base constructor reads the parcel means the restored item is a
     * LOADER whatever type the base restored.
     */
    protected LoaderView(Parcel in) {
        super(in);

        setType(ViewType.LOADER);
    }


    /**
     * Required by the Parcelable contract so Android can rebuild LoaderView instances, and arrays
     * of them, from a Parcel.
     */
    public static final Parcelable.Creator<LoaderView> CREATOR = new Parcelable.Creator<LoaderView>() {
        @Override
        public LoaderView createFromParcel(Parcel in) {
            return new LoaderView(in);
        }

        @Override
        public LoaderView[] newArray(int size) {
            return new LoaderView[size];
        }
    };


    public LoaderView() {
        super();

        setType(ViewType.LOADER);
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields of its own, so it writes only what the base class writes.
        super.writeToParcel(dest, flags);
    }
}
