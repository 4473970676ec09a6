/*
 * Holds the view for a shadow-strip row and shows or hides that strip. The plain bind follows the
 * item's shadow flag. The currency bind first checks whether the item lists the current currency
 * code; if not, it hides the whole row and the strip.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioBottomShadowViewItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioBottomShadowViewItemInCurrency;
import ru.ralvoza.space.utilities.ViewUtils;

public class PortfolioBottomShadowViewHolder extends RecyclerView.ViewHolder {

    private View shadow;

    private PortfolioBottomShadowViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The shadow view is looked up once here so every later bind reuses it.
     */
    public static PortfolioBottomShadowViewHolder newInstance(View view) {
        PortfolioBottomShadowViewHolder holder = new PortfolioBottomShadowViewHolder(view);
        holder.shadow = view.findViewById(R.id.shadow_view);
        return holder;
    }

    public void bind(PortfolioBottomShadowViewItem item) {
        shadow.setVisibility(item.isShadowed() ? View.VISIBLE : View.GONE);
    }

    public void bind(PortfolioBottomShadowViewItemInCurrency item, String currentCurrencyCode) {
        // A null code list counts as not visible, the same as a list without the current code.
        boolean isItemVisible = item.getCurrencyCodes() != null && item.getCurrencyCodes().contains(currentCurrencyCode);
        if (isItemVisible) {
            ViewUtils.setRecyclerViewItemVisible(this, true);
            shadow.setVisibility(item.isShadowed() ? View.VISIBLE : View.GONE);
        } else {
            ViewUtils.setRecyclerViewItemVisible(this, false);
            // Also hiding the strip leaves no shadow state from an earlier bind on a reused
            // holder.
            shadow.setVisibility(View.GONE);
        }
    }
}
