/*
 * Binds a total row with a title, a percentage and a sum. newInstance caches the three text views,
 * attaches currency-span watchers to the percent and sum views and makes the percent view
 * INVISIBLE. Neither bind changes that visibility, so the percent text is set but not shown, while
 * its view still takes layout space. The currency bind picks both values by code and hides the row
 * unless both exist.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTotalItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTotalItemInCurrency;
import ru.ralvoza.space.activities.portfolio.extended.utils.CurrencySymbolViewPolicyWatcher;
import ru.ralvoza.space.utilities.ViewUtils;

public class PortfolioTotalViewHolder extends RecyclerView.ViewHolder {

    private TextView totalTitleView;
    private TextView totalPercentView;
    private TextView totalSumView;

    private PortfolioTotalViewHolder(View itemView) {
        super(itemView);
    }

    public static PortfolioTotalViewHolder newInstance(View view) {
        PortfolioTotalViewHolder holder = new PortfolioTotalViewHolder(view);
        holder.totalTitleView = (TextView) view.findViewById(R.id.item_portfolio_total_title);
        holder.totalPercentView = (TextView) view.findViewById(R.id.item_portfolio_total_percent);
        CurrencySymbolViewPolicyWatcher.setupWatcherByCurrencySpan(holder.totalPercentView);
        // INVISIBLE rather than GONE keeps the view's space in the layout; nothing in this class
        // makes it visible again.
        holder.totalPercentView.setVisibility(View.INVISIBLE);
        holder.totalSumView = (TextView) view.findViewById(R.id.item_portfolio_total_sum);
        CurrencySymbolViewPolicyWatcher.setupWatcherByCurrencySpan(holder.totalSumView);
        return holder;
    }

    public void bind(PortfolioTotalItem item){
        totalTitleView.setText(item.getTitle());
        totalPercentView.setText(item.getPercent());
        totalSumView.setText(item.getSum());
    }

    public void bind(PortfolioTotalItemInCurrency item, String currencyCode){
        // Both maps must be non-null, and the row shows only when the code maps to non-null text
        // in each. For example, a code present in the sum map but not in the percent map hides the
        // row.
        boolean isItemVisible = item.getPercentInCurrency().get(currencyCode) != null && item.getSumInCurrency().get(currencyCode) != null;
        if (isItemVisible) {
            ViewUtils.setRecyclerViewItemVisible(this, true);
            totalTitleView.setText(item.getTitle());
            totalPercentView.setText(item.getPercentInCurrency().get(currencyCode));
            totalSumView.setText(item.getSumInCurrency().get(currencyCode));
        } else {
            // A hidden row keeps the texts from its previous bind.
            ViewUtils.setRecyclerViewItemVisible(this, false);
        }
    }
}
