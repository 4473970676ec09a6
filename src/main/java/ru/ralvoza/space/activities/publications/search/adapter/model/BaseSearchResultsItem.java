/*
 * Base for search result row models, adding a shared click listener and a grid span hook to
 * ViewItem.
 */
package ru.ralvoza.space.activities.publications.search.adapter.model;

import android.os.Parcel;
import android.view.View;

import ru.ralvoza.space.activities.publications.list.model.ViewItem;

public abstract class BaseSearchResultsItem extends ViewItem {

    public View.OnClickListener clickListener;


    /**
     * Copy constructor used by subclass clones. The listener reference is shared, not duplicated.
     */
    protected BaseSearchResultsItem(BaseSearchResultsItem other) {
        super(other);

        clickListener = other.clickListener;
    }


    public BaseSearchResultsItem() {
    }


    protected BaseSearchResultsItem(Parcel in) {
        super(in);
    }


    /**
     * Returns how many grid columns the row fills. By default it takes the whole given span, and
     * UserItem narrows it.
     */
    public int getSpanSize(int defaultSpanSize) {
        return defaultSpanSize;
    }


}
