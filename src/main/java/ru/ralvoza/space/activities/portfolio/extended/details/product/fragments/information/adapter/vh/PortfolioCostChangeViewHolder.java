/*
 * Binds a cost-change row: quantity in two places, purchase and current unit cost each with an
 * added amount, and purchase and current totals for the selected currency. newInstance finds the
 * six text views once and attaches a currency-symbol watcher to each. The two cost fields get
 * setupWatcherAllCurrency and the other four get setupWatcherByCurrencySpan. bind shows the row
 * only when both total maps have an entry for the current code; otherwise it hides the row without
 * touching the texts.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioCostChangeItem;
import ru.ralvoza.space.activities.portfolio.extended.utils.CurrencySymbolViewPolicyWatcher;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.utilities.ViewUtils;

public class PortfolioCostChangeViewHolder extends RecyclerView.ViewHolder {

    /**
     * Joins two values with a plus sign, e.g. "98.40" and "1.25" give "98.40 + 1.25".
     */
    private static final String RES_COST = "%s + %s";

    private CustomFontTextView amountPurchaseTextView;
    private CustomFontTextView amountCurrentTextView;
    private CustomFontTextView costPurchaseTextView;
    private CustomFontTextView costCurrentTextView;
    private CustomFontTextView costMoneyTextView;
    private CustomFontTextView moneyValueTextView;

    public PortfolioCostChangeViewHolder(View itemView) {
        super(itemView);
    }

    public static PortfolioCostChangeViewHolder newInstance(View itemView) {
        final PortfolioCostChangeViewHolder holder = new PortfolioCostChangeViewHolder(itemView);
        holder.amountPurchaseTextView = (CustomFontTextView) itemView.findViewById(R.id.amount_of_purchase);
        // Watchers are attached here, once per holder, rather than in bind, which runs again every
        // time the holder is reused.
        CurrencySymbolViewPolicyWatcher.setupWatcherByCurrencySpan(holder.amountPurchaseTextView);

        holder.amountCurrentTextView = (CustomFontTextView) itemView.findViewById(R.id.amount_of_current);
        CurrencySymbolViewPolicyWatcher.setupWatcherByCurrencySpan(holder.amountCurrentTextView);

        holder.costPurchaseTextView = (CustomFontTextView) itemView.findViewById(R.id.cost_purchase);
        CurrencySymbolViewPolicyWatcher.setupWatcherAllCurrency(holder.costPurchaseTextView);

        holder.costCurrentTextView = (CustomFontTextView) itemView.findViewById(R.id.cost_current);
        CurrencySymbolViewPolicyWatcher.setupWatcherAllCurrency(holder.costCurrentTextView);

        holder.costMoneyTextView = (CustomFontTextView) itemView.findViewById(R.id.cost_purchase_total);
        CurrencySymbolViewPolicyWatcher.setupWatcherByCurrencySpan(holder.costMoneyTextView);

        holder.moneyValueTextView = (CustomFontTextView) itemView.findViewById(R.id.cost_current_total);
        CurrencySymbolViewPolicyWatcher.setupWatcherByCurrencySpan(holder.moneyValueTextView);

        return holder;
    }

    public void bind(PortfolioCostChangeItem item, String currentCurrencyCode) {
        // Both maps must be non-null; a missing or null entry in either one for the current code
        // hides the row.
        if(item.getMoneyValue().get(currentCurrencyCode) != null && item.getCostMoneyValue().get(currentCurrencyCode) != null) {
            ViewUtils.setRecyclerViewItemVisible(this, true);
            amountPurchaseTextView.setText(item.getAmount());
            // The same amount fills both the purchase and the current column.
            amountCurrentTextView.setText(item.getAmount());
            // A fixed English locale means the formatting does not follow the device's default
            // locale.
            costPurchaseTextView.setText(String.format(Locale.ENGLISH,  RES_COST, item.getCost(), item.getAccruedInterestCost()));
            // The current side pairs the price with the value from getAccint in the same pattern.
            costCurrentTextView.setText(String.format(Locale.ENGLISH, RES_COST, item.getPrice(), item.getAccint()));
            costMoneyTextView.setText(item.getCostMoneyValue().get(currentCurrencyCode));
            moneyValueTextView.setText(item.getMoneyValue().get(currentCurrencyCode));
        } else {
            ViewUtils.setRecyclerViewItemVisible(this, false);
        }
    }
}
