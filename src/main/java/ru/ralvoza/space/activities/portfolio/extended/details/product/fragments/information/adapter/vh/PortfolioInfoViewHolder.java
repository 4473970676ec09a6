/*
 * Binds a title and value row with an optional divider. newInstance caches the title, value and
 * divider views and attaches a currency-span watcher to the value view once. The plain bind copies
 * the item's title, value and divider flag. The currency bind looks the value up by the current
 * code and hides the whole row when there is no entry.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioInfoItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioInfoItemInCurrency;
import ru.ralvoza.space.activities.portfolio.extended.utils.CurrencySymbolViewPolicyWatcher;
import ru.ralvoza.space.utilities.ViewUtils;

public class PortfolioInfoViewHolder extends RecyclerView.ViewHolder {

    private TextView infoTitleView;
    private TextView infoValueView;

    private View divider;

    private PortfolioInfoViewHolder(View itemView) {
        super(itemView);
    }

    public static PortfolioInfoViewHolder newInstance(View view) {
        PortfolioInfoViewHolder holder = new PortfolioInfoViewHolder(view);
        holder.infoTitleView = (TextView) view.findViewById(R.id.item_portfolio_info_title);
        holder.infoValueView = (TextView) view.findViewById(R.id.item_portfolio_info_value);
        CurrencySymbolViewPolicyWatcher.setupWatcherByCurrencySpan(holder.infoValueView);
        holder.divider = view.findViewById(R.id.portfolio_info_divider);
        return holder;
    }

    public void bind(PortfolioInfoItem item){
        infoTitleView.setText(item.getTitle());
        infoValueView.setText(item.getValue());
        divider.setVisibility(item.isWithDivider() ? View.VISIBLE : View.GONE);
    }

    public void bind(PortfolioInfoItemInCurrency item, String currentCurrencyCode){
        // getValueInCurrency() must be non-null; a missing code and a null entry both hide the
        // row.
        boolean isItemVisible = item.getValueInCurrency().get(currentCurrencyCode) != null;
        if (isItemVisible) {
            ViewUtils.setRecyclerViewItemVisible(this, true);
            infoTitleView.setText(item.getTitle());
            infoValueView.setText(item.getValueInCurrency().get(currentCurrencyCode));
            // Finds the divider again by id instead of using the cached field; both come from the
            // same view id.
            itemView.findViewById(R.id.portfolio_info_divider).setVisibility(item.isWithDivider() ? View.VISIBLE : View.GONE);
        } else {
            // While the row is hidden, the texts and divider keep what the last bind set.
            ViewUtils.setRecyclerViewItemVisible(this, false);
        }
    }
}
