/*
 * Renders dialog items as title rows, blank spacer rows or selectable rows, choosing the row kind
 * from each item's getType value. Only selectable rows get a click listener, which forwards the
 * tapped SelectionDialogItem to the DialogAdapterEvents set by the owning dialog. The adapter
 * keeps its own list, but the items in it are shared with the caller, so selection changes made on
 * them show after a notify call.
 */
package ru.ralvoza.space.activities.base.dialogselector.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.dialogselector.adapter.vh.DialogTitleItemRecyclerViewHolder;
import ru.ralvoza.space.activities.base.dialogselector.adapter.vh.EmptySpaceViewHolder;
import ru.ralvoza.space.activities.base.dialogselector.adapter.vh.SimpleSelectItemRecyclerViewHolder;
import ru.ralvoza.space.activities.base.dialogselector.models.BaseDialogItem;
import ru.ralvoza.space.activities.base.dialogselector.models.DialogEmptySpaceItem;
import ru.ralvoza.space.activities.base.dialogselector.models.DialogTitleItem;
import ru.ralvoza.space.activities.base.dialogselector.models.SelectionDialogItem;

public class DialogRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<BaseDialogItem> getItems() {
        return items;
    }

    public interface DialogAdapterEvents {
        void onItemSelected(SelectionDialogItem item);
    }

    public DialogAdapterEvents getEvents() {
        return events;
    }

    private List<BaseDialogItem> items;
    private DialogAdapterEvents events;

    public DialogRecyclerAdapter(List<BaseDialogItem> items) {
        // Copies the list so later changes to the caller's list do not change the rows; the items
        // themselves are not copied.
        this.items = new ArrayList<>(items);
    }

    public void setEvents(DialogAdapterEvents events) {
        this.events = events;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeByPosition(position);
    }

    private int getViewTypeByPosition(int position) {
        return items.get(position).getType();
    }

    // view types: 0 - title, 1 - empty space, 2 - selectable item
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dialog_title, parent, false);

                return DialogTitleItemRecyclerViewHolder.newInstance(titleView);
            case 1:
                return EmptySpaceViewHolder.newInstance(new View(parent.getContext()));
            case 2:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dialog_simple_item, parent, false);
                SimpleSelectItemRecyclerViewHolder holder = new SimpleSelectItemRecyclerViewHolder(v);
                // Attached once per holder, and reads getAdapterPosition at click time, so a
                // recycled holder reports the row it currently shows.
                holder.itemView.setOnClickListener(v1 -> {
                    BaseDialogItem item = items.get(holder.getAdapterPosition());
                    // The type check guards the cast; if no events are set, taps are ignored.
                    if (events != null && item.getType() == 2) {
                        events.onItemSelected((SelectionDialogItem) item);
                    }
                });
                return holder;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts both holder and item to the classes for that type, so an item's
        // getType must match its class: 0 for DialogTitleItem, 1 for DialogEmptySpaceItem, 2 for
        // SelectionDialogItem.
        switch (getViewTypeByPosition(position)) {
            case 0:
                drawTitle((DialogTitleItemRecyclerViewHolder) holder, ((DialogTitleItem) items.get(position)));
                break;
            case 1:
                drawEmpty(holder, items.get(position));
                break;
            case 2:
                drawSelectionItem((SimpleSelectItemRecyclerViewHolder) holder, ((SelectionDialogItem) items.get(position)));
                break;
        }
    }

    private void drawEmpty(RecyclerView.ViewHolder holder, BaseDialogItem item) {
        ((EmptySpaceViewHolder) holder).setEmptySize(((DialogEmptySpaceItem) item).getSize());
    }

    private void drawTitle(DialogTitleItemRecyclerViewHolder holder, DialogTitleItem item) {
        holder.title.setText(item.getTitle());
    }

    /**
     * Both states set every property because holders are recycled. A selected item gets a checked
     * arrow and fixed red text; an unselected one gets an unchecked arrow and the selector colour
     * list.
     */
    private void drawSelectionItem(SimpleSelectItemRecyclerViewHolder holder, SelectionDialogItem item) {
        if (item.isSelected()) {
            holder.rightArrow.setChecked(true);
            holder.value.setTextColor(holder.value.getContext().getResources().getColor(R.color.red));
        } else {
            holder.rightArrow.setChecked(false);
            holder.value.setTextColor(holder.value.getContext().getResources().getColorStateList(R.color.dialog_item_text_selector));

        }
        holder.value.setText(item.getTitle());
        // A disabled itemView does not fire its click listener, so a disabled item cannot be
        // chosen.
        holder.itemView.setEnabled(item.isEnabled());
        holder.value.setEnabled(item.isEnabled());
        holder.rightArrow.setEnabled(item.isEnabled());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
