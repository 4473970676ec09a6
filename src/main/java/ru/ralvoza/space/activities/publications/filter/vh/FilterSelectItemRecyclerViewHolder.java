/*
 * Row holder for filter values. It adds the row's divider and hides the base holder's right arrow,
 * and the adapter shows or hides the divider by position.
 */
package ru.ralvoza.space.activities.publications.filter.vh;

import android.view.View;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.dialogselector.adapter.vh.SimpleSelectItemRecyclerViewHolder;

public class FilterSelectItemRecyclerViewHolder extends SimpleSelectItemRecyclerViewHolder {

    private final View divider;

    public FilterSelectItemRecyclerViewHolder(View itemView) {
        super(itemView);
        divider = itemView.findViewById(R.id.divider);
        rightArrow.setVisibility(View.GONE);
    }

    public View getDivider() {
        return divider;
    }
}
