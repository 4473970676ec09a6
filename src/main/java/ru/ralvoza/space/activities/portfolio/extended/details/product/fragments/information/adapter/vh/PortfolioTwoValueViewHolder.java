/*
 * Binds one two-value row of a portfolio information list: a left value, a right value with a
 * hint, and a divider that can be turned off. The constructor looks up the four views once and
 * registers the currency-symbol watcher on both value fields. Either bind overload then fills
 * those views. The currency overload picks both values by currency code and hides the whole row
 * when either value is missing for that code.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTwoValueInfoItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTwoValueInfoItemInCurrency;
import ru.ralvoza.space.activities.portfolio.extended.utils.CurrencySymbolViewPolicyWatcher;
import ru.ralvoza.space.utilities.ViewUtils;

public class PortfolioTwoValueViewHolder extends RecyclerView.ViewHolder {
    private TextView itemLeftValue;
    private TextView itemRightValue;
    private TextView itemRightHint;
    private View divider;

    public PortfolioTwoValueViewHolder(View view) {
        super(view);
        itemLeftValue = view.findViewById(R.id.item_left_value);
        CurrencySymbolViewPolicyWatcher.setupWatcherByCurrencySpan(itemLeftValue);
        itemRightValue = view.findViewById(R.id.item_right_value);
        CurrencySymbolViewPolicyWatcher.setupWatcherByCurrencySpan(itemRightValue);
        itemRightHint = view.findViewById(R.id.item_right_hint);
        divider = view.findViewById(R.id.portfolio_info_divider);
    }

    /**
     * Returns the general ViewHolder type, so an adapter's create step can hand it back directly.
     */
    public static RecyclerView.ViewHolder newInstance(View view) {
        return new PortfolioTwoValueViewHolder(view);
    }

    public void bind(PortfolioTwoValueInfoItem info) {
        itemLeftValue.setText(info.getLeftValue());
        itemRightValue.setText(info.getRightValue());
        itemRightHint.setText(info.getRightHint());
        // GONE rather than INVISIBLE, so a row without a divider also takes no space for it.
        divider.setVisibility(info.isWithDivider() ? View.VISIBLE : View.GONE);
    }

    public void bind(PortfolioTwoValueInfoItemInCurrency info, String currencyCode) {
        // Both maps must hold the code; if only one side has a value, the row is hidden rather
        // than shown half filled.
        if(info.getLeftValueInCurrency().get(currencyCode) == null || info.getRightValueInCurrency().get(currencyCode) == null){
            ViewUtils.setRecyclerViewItemVisible(this, false);
        }else {
            // Visibility is set on both branches because a recycled holder may still be hidden
            // from an earlier bind.
            ViewUtils.setRecyclerViewItemVisible(this, true);
            itemLeftValue.setText(info.getLeftValueInCurrency().get(currencyCode));
            itemRightValue.setText(info.getRightValueInCurrency().get(currencyCode));
            itemRightHint.setText(info.getRightHint());
            divider.setVisibility(info.isWithDivider() ? View.VISIBLE : View.GONE);
        }
    }
}
