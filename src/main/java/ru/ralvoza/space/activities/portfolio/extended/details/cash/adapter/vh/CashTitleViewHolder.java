/*
 * Binds a section title row. The text view is looked up on every bind rather than kept in a field,
 * so the adapter can create this holder with the plain constructor.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items.CashTitleItem;
import ru.ralvoza.space.ui.CustomFontTextView;

public class CashTitleViewHolder extends RecyclerView.ViewHolder {

    public CashTitleViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(CashTitleItem titleItem) {
        CustomFontTextView title = itemView.findViewById(R.id.cash_title);

        title.setText(titleItem.getTitle());
    }
}
