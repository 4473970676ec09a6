/*
 * Turns a list of dialog items into rows of three kinds: title, blank spacer and selectable filter
 * value. Only selectable rows get a click listener, which forwards the item to the registered
 * events callback. Binding first lets the base adapter fill the row. Then, for filter rows, it
 * hides the divider on the last row and sets the text colour and font from the item's selected
 * state.
 */
package ru.ralvoza.space.activities.publications.filter.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.dialogselector.adapter.DialogRecyclerAdapter;
import ru.ralvoza.space.activities.base.dialogselector.adapter.vh.DialogTitleItemRecyclerViewHolder;
import ru.ralvoza.space.activities.base.dialogselector.adapter.vh.EmptySpaceViewHolder;
import ru.ralvoza.space.activities.base.dialogselector.models.BaseDialogItem;
import ru.ralvoza.space.activities.base.dialogselector.models.SelectionDialogItem;
import ru.ralvoza.space.activities.publications.filter.vh.FilterSelectItemRecyclerViewHolder;

public class FilterDialogRecyclerAdapter extends DialogRecyclerAdapter {

    public FilterDialogRecyclerAdapter(List<BaseDialogItem> items) {
        super(items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view types: 0 - title, 1 - empty space, 2 - simple select item
        switch (viewType) {
            // Selectable rows inflate the filter layout; the click listener is attached once here
            // instead of on every bind.
            case 2:
                View selectItemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_filter_dialog_simple_item, parent, false);
                FilterSelectItemRecyclerViewHolder vh = new FilterSelectItemRecyclerViewHolder(selectItemView);
                // The position is read at click time, not captured at creation, so a recycled
                // holder still reports the item it currently shows.
                vh.itemView.setOnClickListener(v -> {
                    BaseDialogItem item = getItems().get(vh.getAdapterPosition());
                    // Only type 2 items are forwarded, and only when a callback is registered; the
                    // cast below relies on that type check.
                    if (getEvents() != null && item.getType() == 2)
                        getEvents().onItemSelected((SelectionDialogItem) item);
                });
                return vh;
            case 1:
                // The spacer is a bare View made in code, with no layout inflated.
                View emptySpaceView = new View(parent.getContext());
                return EmptySpaceViewHolder.newInstance(emptySpaceView);
            case 0:
                View titleView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_filter_dialog_title, parent, false);
                return DialogTitleItemRecyclerViewHolder.newInstance(titleView);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first, and the filter styling below then overrides what it set.
        super.onBindViewHolder(holder, position);
        if (holder instanceof FilterSelectItemRecyclerViewHolder) {
            FilterSelectItemRecyclerViewHolder h = (FilterSelectItemRecyclerViewHolder) holder;
            // Only the final row loses its divider; with 5 items, position 4 hides it and
            // positions 0 to 3 show it.
            if (position == getItems().size() - 1)
                h.getDivider().setVisibility(View.GONE);
            else
                h.getDivider().setVisibility(View.VISIBLE);

            // The colour and font are reset on every bind because holders are recycled, and a row
            // could otherwise keep a previous item's look.
            h.value.setTextColor(h.value.getContext().getResources().getColor(R.color.atonx_blue_ocean));
            // A selected item gets the extra-bold font and any other item the regular one, so the
            // current filter stands out.
            if (((SelectionDialogItem) getItems().get(position)).isSelected()) {
                h.value.setTypeface(ResourcesCompat.getFont(h.value.getContext(), R.font.circe_extrabold));
            } else {
                h.value.setTypeface(ResourcesCompat.getFont(h.value.getContext(), R.font.circe_regular));
            }
        }
    }
}
