/*
 * Shows dialog items in a RecyclerView placed in the base content holder, and passes a tapped
 * selectable item to an Action1 callback. The base constructor builds the RecyclerView through
 * initContentHolder. This constructor then attaches a DialogRecyclerAdapter, whose click events
 * come from onItemSelected. The callback and canReselect are read at click time, so they may be
 * set after construction.
 */
package ru.ralvoza.space.activities.base.dialogselector;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.ralvoza.space.activities.base.dialogselector.adapter.DialogRecyclerAdapter;
import ru.ralvoza.space.activities.base.dialogselector.models.BaseDialogItem;
import ru.ralvoza.space.activities.base.dialogselector.models.SelectionDialogItem;

import rx.functions.Action1;

public class SelectDialog extends ViewDialog {
    protected RecyclerView listView;
    private Action1<SelectionDialogItem> onItemSelected;

    public void setCanReselect(boolean canReselect) {
        this.canReselect = canReselect;
    }

    /**
     * When false, tapping the row that is already selected does nothing and leaves the dialog
     * open.
     */
    private boolean canReselect = false;


    public SelectDialog(Context context, List<BaseDialogItem> items) {
        this(context,items,0);
    }

    public SelectDialog(Context context, List<BaseDialogItem> items, int style) {
        super(context,style);
        // Always passes false, so dialogs built here run in single-choice mode.
        initAdapter(items, false);
    }

    @Override
    protected void initContentHolder(ViewGroup contentHolder, AlertDialog.Builder builder) {
        // Assigned here because this runs from the base constructor, before this class's field
        // initializers; initAdapter then needs listView to exist.
        listView = new RecyclerView(contentHolder.getContext());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setLayoutManager(new LinearLayoutManager(contentHolder.getContext()));
        contentHolder.addView(listView);
    }

    protected DialogRecyclerAdapter createAdapter(List<BaseDialogItem> list) {
        return new DialogRecyclerAdapter(list);
    }

    private void initAdapter(List<BaseDialogItem> list, boolean b) {
        DialogRecyclerAdapter adapter = createAdapter(list);
        adapter.setEvents(onItemSelected(list, b, adapter));
        listView.setAdapter(adapter);
    }

    /**
     * In toggle mode (b true), a tap flips the item and redraws its row, found by indexOf in list;
     * the adapter's copy keeps the same order, so the index matches. In single mode, every type 2
     * item is cleared, the tapped one is selected and the callback runs. The dialog then closes,
     * and closing also runs the base dismiss listener, so onCancelled fires after a selection too.
     */
    protected DialogRecyclerAdapter.DialogAdapterEvents onItemSelected(List<BaseDialogItem> list, boolean b, DialogRecyclerAdapter adapter) {
        return item -> {
            if (b) {
                item.setSelected(!item.isSelected());
                adapter.notifyItemChanged(list.indexOf(item));
            } else {
                if (item.isSelected() && !canReselect) {
                    return;
                }
                for (BaseDialogItem currentItem : list) {
                    // type 2 is a selectable item
                    if (currentItem.getType() == 2) {
                        ((SelectionDialogItem) currentItem).setSelected(false);
                    }
                }

                item.setSelected(true);
                adapter.notifyDataSetChanged();
                if (onItemSelected != null) {
                    onItemSelected.call(item);
                }
                dialog.dismiss();
            }
        };
    }

    public void setOnItemSelected(Action1<SelectionDialogItem> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }
}
