/*
 * Looks up the text and arrow views of a selectable dialog row once, at construction, so the
 * adapter's drawSelectionItem only sets their state.
 */
package ru.ralvoza.space.activities.base.dialogselector.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.utils.CurrencySymbolViewPolicyWatcher;
import ru.ralvoza.space.ui.CustomCheckableImageView;

public class SimpleSelectItemRecyclerViewHolder extends RecyclerView.ViewHolder {
    public TextView value;
    public CustomCheckableImageView rightArrow;

    public SimpleSelectItemRecyclerViewHolder(View itemView) {
        super(itemView);
        value = itemView.findViewById(R.id.title);
        // Attached once per holder, not on each bind, so it stays on the view when the holder is
        // reused for another row.
        CurrencySymbolViewPolicyWatcher.setupWatcherByCurrencySpan(value);
        rightArrow = itemView.findViewById(R.id.right_arrow);
        rightArrow.setCanChecked(false);

    }
}
