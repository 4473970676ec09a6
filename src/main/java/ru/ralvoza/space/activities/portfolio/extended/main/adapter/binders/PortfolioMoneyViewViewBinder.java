/*
 * Inflates and binds the money row of the portfolio list, which has two blocks, total money and
 * portfolio cash. Each block is a column of amounts beside a column of currency symbols.
 * drawPortfolioMoney clears all four containers and refills them through
 * drawPortfolioMoneyCurrencyViewItem, then sets visibility from what was added: the row hides when
 * both blocks end up empty, and each block title follows its own content. For the ALL_CURRENCY
 * selection every currency sum is listed; for any other selection, only the entry keyed by that
 * currency, if there is one.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.binders;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.math.RoundingMode;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.ExtendedPortfolioListEvents;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioMoneyViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh.PortfolioMoneyViewHolder;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioMoneyCurrencyViewItem;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioMoneySumViewItem;
import ru.ralvoza.space.activities.portfolio.extended.utils.CurrencySymbolViewPolicyWatcher;
import ru.ralvoza.space.utilities.Formatter;
import ru.ralvoza.space.utilities.ViewUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class PortfolioMoneyViewViewBinder {

    @NonNull
    public static PortfolioMoneyViewHolder getViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_portfolio_money_layout, parent, false);
        // Replaces the params set at inflation with LinearLayout params that fill the parent's
        // width and align to the end.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END;
        view.setLayoutParams(layoutParams);
        return new PortfolioMoneyViewHolder(view);
    }

    private static ViewGroup getMoneyValueView(Context context) {
        // Inflated with no root, so the layout's own root params are dropped and the container's
        // defaults apply when the view is added.
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.adapter_portfolio_money_value_layout, null, false);
    }

    private static ViewGroup getCurrencyValueView(Context context) {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.adapter_portfolio_money_currency_value_layout, null, false);
    }

    public static void drawPortfolioMoney(PortfolioMoneyViewHolder holder, PortfolioMoneyViewItem portfolioMoneyViewItem, String selectedCurrency, ExtendedPortfolioListEvents events) {
        if (events != null) {
            // A listener is set only when events is non-null, so a recycled holder bound with null
            // events keeps any listener from an earlier bind.
            holder.getClickView().setOnClickListener(new SingleTapClickListener(v -> events.onMoneyHolderClick()));
        }

        // The holders are recycled, so the containers are emptied first; without this, amounts
        // from earlier binds would pile up.
        holder.getTotalMoneyHolder().removeAllViews();
        holder.getPortfolioCashHolder().removeAllViews();
        holder.getTotalMoneyCurrencyHolder().removeAllViews();
        holder.getPortfolioCashCurrencyHolder().removeAllViews();

        if (portfolioMoneyViewItem.getTotalMoney() != null)
            drawPortfolioMoneyCurrencyViewItem(holder.getTotalMoneyHolder(), holder.getTotalMoneyCurrencyHolder(), portfolioMoneyViewItem.getTotalMoney(), selectedCurrency, false);

        if (portfolioMoneyViewItem.getPortfolioCash() != null)
            drawPortfolioMoneyCurrencyViewItem(holder.getPortfolioCashHolder(), holder.getPortfolioCashCurrencyHolder(), portfolioMoneyViewItem.getPortfolioCash(), selectedCurrency, false);

        // Visibility comes from child counts, not from null checks, so a non-null block with no
        // sum for the selected currency still counts as empty. For example, with selected "EUR"
        // and cash sums only in USD, cash adds no child and its title is GONE; if total money is
        // empty too, the whole row is hidden.
        boolean isTotalMoney = holder.getTotalMoneyHolder().getChildCount() != 0;
        boolean isCashMoney = holder.getPortfolioCashHolder().getChildCount() != 0;
        ViewUtils.setRecyclerViewItemVisible(holder, isTotalMoney || isCashMoney);
        holder.getCashMoneyTitle().setVisibility(isCashMoney ? View.VISIBLE : View.GONE);
        holder.getTotalMoneyTitle().setVisibility(isTotalMoney ? View.VISIBLE : View.GONE);
    }

    public static void drawPortfolioMoneyCurrencyViewItem(ViewGroup valueHolder, ViewGroup currencyValueViewGroup, PortfolioMoneyCurrencyViewItem portfolioMoneyCurrencyViewItem, String selectedCurrency, boolean bigValue) {
        // selectedCurrency must be non-null here. Each amount and its symbol are added as a pair,
        // so the two columns stay aligned row for row in the order getCurrencyCostSum returns.
        if (selectedCurrency.equals("ALL_CURRENCY")) {
            for (PortfolioMoneySumViewItem portfolioMoneySumViewItem : portfolioMoneyCurrencyViewItem.getCurrencyCostSum()) {
                valueHolder.addView(drawSumViewItem(portfolioMoneySumViewItem, valueHolder.getContext(), bigValue));
                currencyValueViewGroup.addView(drawCurrencyViewItem(portfolioMoneySumViewItem, currencyValueViewGroup.getContext()));
            }
        } else {
            // A missing key adds nothing, which leaves the block empty for the visibility checks
            // above.
            PortfolioMoneySumViewItem portfolioMoneySumViewItem = portfolioMoneyCurrencyViewItem.getPortfolioCurrencyCostSum().get(selectedCurrency);
            if (portfolioMoneySumViewItem != null) {
                valueHolder.addView(drawSumViewItem(portfolioMoneySumViewItem, valueHolder.getContext(), bigValue));
                currencyValueViewGroup.addView(drawCurrencyViewItem(portfolioMoneySumViewItem, currencyValueViewGroup.getContext()));
            }
        }
    }

    private static View drawSumViewItem(PortfolioMoneySumViewItem portfolioMoneySumViewItem, Context context, boolean bigValue) {
        ViewGroup viewGroup = getMoneyValueView(context);
        TextView textView = viewGroup.findViewById(R.id.label_tool_amount);
        // drawPortfolioMoney always passes false, so from there only the seven-argument format6
        // call runs; the other branch serves callers that pass true.
        if (bigValue)
            textView.setText(Formatter.format6(portfolioMoneySumViewItem.getMoneyValue(), null, false, false, false, true));
        else
            textView.setText(Formatter.format6(portfolioMoneySumViewItem.getMoneyValue(), null, false, false, false, false, RoundingMode.UNNECESSARY));

        return viewGroup;
    }

    private static View drawCurrencyViewItem(PortfolioMoneySumViewItem portfolioMoneySumViewItem, Context context) {
        // Each call inflates a fresh view, so the symbol watcher is set up anew for every currency
        // entry.
        ViewGroup viewGroup = getCurrencyValueView(context);
        TextView textView = viewGroup.findViewById(R.id.label_tool_amount_currency);
        CurrencySymbolViewPolicyWatcher.setupWatcherWithAlign(textView);
        textView.setText(portfolioMoneySumViewItem.getCurrencySymbol());
        return viewGroup;
    }
}
