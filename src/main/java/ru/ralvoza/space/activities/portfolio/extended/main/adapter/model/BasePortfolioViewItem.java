/*
 * Common base for every row model of the extended portfolio list. It fixes the row's
 * ExtendedPortfolioViewTypes value at construction and passes parcelling through to BaseViewItem.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import ru.ralvoza.space.ui.recyclerview.typableadapter.model.BaseViewItem;

public class BasePortfolioViewItem extends BaseViewItem<ExtendedPortfolioViewTypes> {

    protected BasePortfolioViewItem(@NonNull ExtendedPortfolioViewTypes viewType) {
        super(viewType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Reads back what writeToParcel wrote, by delegating to the BaseViewItem constructor in the
     * same order.
     */
    protected BasePortfolioViewItem(Parcel in) {
        super(in);
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds items as the base type from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<BasePortfolioViewItem> CREATOR = new Parcelable.Creator<BasePortfolioViewItem>() {
        @Override
        public BasePortfolioViewItem createFromParcel(Parcel in) {
            return new BasePortfolioViewItem(in);
        }

        @Override
        public BasePortfolioViewItem[] newArray(int size) {
            return new BasePortfolioViewItem[size];
        }
    };
}
