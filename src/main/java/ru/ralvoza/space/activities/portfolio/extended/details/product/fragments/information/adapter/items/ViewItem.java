/*
 * Abstract base that fixes BaseViewItem's type parameter to ViewType for this adapter's items; its
 * constructors pass a view type or a Parcel straight to the base class.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items;

import android.os.Parcel;

import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.ViewType;
import ru.ralvoza.space.ui.recyclerview.typableadapter.model.BaseViewItem;

public abstract class ViewItem extends BaseViewItem<ViewType>{

    protected ViewItem(ViewType type) {
        super(type);
    }

    protected ViewItem(Parcel in) {
        super(in);
    }
}
