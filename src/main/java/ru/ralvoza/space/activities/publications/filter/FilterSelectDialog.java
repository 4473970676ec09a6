/*
 * Shows a list of filter choices in a dialog built on SelectDialog. The dialog fills the screen,
 * has a transparent background and is anchored to the bottom. The constructor turns on the base
 * reselect option. The three overridden hooks split the work: initContentHolder inflates the
 * content and hands it to the builder, createAdapter supplies the filter-specific adapter for the
 * items, and createDialog styles the window after the base has built the dialog.
 */
package ru.ralvoza.space.activities.publications.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.dialogselector.SelectDialog;
import ru.ralvoza.space.activities.base.dialogselector.adapter.DialogRecyclerAdapter;
import ru.ralvoza.space.activities.base.dialogselector.models.BaseDialogItem;
import ru.ralvoza.space.activities.publications.filter.adapters.FilterDialogRecyclerAdapter;

public class FilterSelectDialog extends SelectDialog {

    public FilterSelectDialog(Context context, List<BaseDialogItem> values) {
        super(context, values);
        setCanReselect(true);
    }

    @Override
    protected void initContentHolder(ViewGroup rootContainer, AlertDialog.Builder alertDialogBuilder) {
        root = LayoutInflater.from(rootContainer.getContext())
                .inflate(R.layout.dialog_filter_select_item_list, null);
        rootLayout = root.findViewById(R.id.root_dialog_select);
        cancelButton = root.findViewById(R.id.btn_cancel);
        // The lambda reads the dialog field only when the button is clicked, so it is fine that
        // dialog is still unassigned while the content holder is being built.
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        listView = root.findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(rootContainer.getContext()));

        // The builder receives this view, and the base createDialog turns it into the dialog, so
        // this must happen before createDialog runs.
        alertDialogBuilder.setView(root);
    }

    @Override
    protected DialogRecyclerAdapter createAdapter(List<BaseDialogItem> items) {
        return new FilterDialogRecyclerAdapter(items);
    }

    @Override
    protected void createDialog() {
        // The super call must come first: dialog has no window to style until the base has created
        // it.
        super.createDialog(); // dialog is created here
        Window window = dialog.getWindow();
        // full-screen transparent window anchored to the bottom
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
        // The animation style is set on the window attributes after creation, so it only affects
        // how this dialog's window enters and leaves.
        window.getAttributes().windowAnimations = R.style.FilterDialogAnimation;
    }
}
