/*
 * Inflates and fills the section title rows of the extended portfolio list. getViewHolder only
 * inflates the row. drawPortfolioTitle sets the title text, the arrow and a click handler. It also
 * decides row visibility from the currency the user has selected.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.ExtendedPortfolioListEvents;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioTitleViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh.PortfolioTitleViewHolder;
import ru.ralvoza.space.utilities.ViewUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class PortfolioTitleBinder {

    @NonNull
    public static PortfolioTitleViewHolder getViewHolder(ViewGroup parent, Context context) {
        View cellView = LayoutInflater
                .from(context)
                .inflate(R.layout.adapter_portfolio_title_item_layout, parent, false);
        // создаем view holder
        return new PortfolioTitleViewHolder(cellView);
    }

    /**
     * When listener is null no click handler is set; otherwise a tap reports the item's id through
     * onTitleClick.
     */
    public static void drawPortfolioTitle(
            PortfolioTitleViewHolder viewHolder,
            PortfolioTitleViewItem titleViewItem,
            String selectedCurrency,
            ExtendedPortfolioListEvents listener) {

        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new SingleTapClickListener(
                            v -> listener.onTitleClick(titleViewItem.getId())));
        }
        viewHolder.getItemTitle().setText(titleViewItem.getTitle());

        viewHolder.getRightArrow().setVisibility(titleViewItem.isWithArrow() ? View.VISIBLE : View.GONE);

        // The row is shown only when availableCurrency exists and contains selectedCurrency. For
        // example, with {"RUB","USD"} and "EUR" selected, the row is hidden, and a null set hides
        // it too.
        if (titleViewItem.getAvailableCurrency() != null
                && titleViewItem.getAvailableCurrency().contains(selectedCurrency)) {
            ViewUtils.setRecyclerViewItemVisible(viewHolder, true);
        } else {
            ViewUtils.setRecyclerViewItemVisible(viewHolder, false);
        }
    }
}
