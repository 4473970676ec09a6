/*
 * Inflates and binds a portfolio group header. The header shows only when its list of available
 * currencies contains the selected currency. Otherwise it is hidden and its top margin drops to
 * zero, so hidden groups leave no gap.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioGroupViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh.PortfolioGroupViewHolder;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.ViewUtils;

import timber.log.Timber;

public class PortfolioGroupBinder {

    @NonNull
    public static PortfolioGroupViewHolder getViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_prtfolio_group_item_layout, parent, false);
        return new PortfolioGroupViewHolder(view);
    }

    public static void drawPortfolioGroup(PortfolioGroupViewHolder holder, PortfolioGroupViewItem groupItem, boolean expanded, String selectedCurrency) {
        // A null currency list hides the header. For example, available [USD, EUR] with selected
        // "ALL_CURRENCY" hides it unless that exact string is also in the list.
        boolean isVisible = groupItem.getAvailableCurrency() != null;
        if (isVisible)
            isVisible = groupItem.getAvailableCurrency().contains(selectedCurrency);

        holder.getItemTitle().setText(groupItem.getTitle());
        // Expansion is applied on every bind because the holder may be recycled from a group in
        // the other state.
        if (expanded) {
            holder.expand();
        } else {
            holder.collapse();
        }
        ViewUtils.setRecyclerViewItemVisible(holder, isVisible);

        // The cast needs the parent to supply MarginLayoutParams. The margin is changed in place
        // on the current params, with no requestLayout call here.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        marginLayoutParams.topMargin = isVisible ? (int) Utils.convertDpToPixel(12, holder.itemView.getContext()) : 0;
        Timber.d("drawPortfolioGroup %s isGroupExpanded %s", groupItem.getTitle(), expanded);

    }
}
