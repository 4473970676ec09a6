/*
 * Holds the views of one cash row and fills them in. Use newInstance, which looks up the title and
 * the two LinearLayout containers: the plain constructor leaves them null, and bind would then
 * throw. bind sets the title, empties both containers and lets the shared money binder draw the
 * value for the selected currency. It then hides the whole row when no view landed in the money
 * holder.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.details.cash.adapter.items.CashInfoItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.binders.PortfolioMoneyViewViewBinder;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.utilities.ViewUtils;

public class CashInfoViewHolder extends RecyclerView.ViewHolder {

    private CustomFontTextView portfolioCashTitleViewItem;
    private LinearLayout moneyHolder;
    private LinearLayout currencyHolder;

    public CashInfoViewHolder(View itemView) {
        super(itemView);
    }

    public static CashInfoViewHolder newInstance(View view) {
        CashInfoViewHolder holder = new CashInfoViewHolder(view);
        holder.portfolioCashTitleViewItem = view.findViewById(R.id.portfolio_cash_item_title);
        holder.moneyHolder = view.findViewById(R.id.portfolio_cash_holder);
        holder.currencyHolder = view.findViewById(R.id.portfolio_cash_currency_holder);

        return holder;
    }

    public void bind(CashInfoItem item, String selectedCurrency) {
        portfolioCashTitleViewItem.setText(item.getTitle());
        // Holders are recycled and the binder adds child views, so without this clearing a reused
        // row would pile up the views of earlier items.
        moneyHolder.removeAllViews();
        currencyHolder.removeAllViews();

        PortfolioMoneyViewViewBinder.drawPortfolioMoneyCurrencyViewItem(
                moneyHolder,
                currencyHolder,
                item.getValueInCurrency(),
                selectedCurrency,
                true);

        // The row is shown only if at least one money view was added, so an item with nothing to
        // draw takes no visible space.
        ViewUtils.setRecyclerViewItemVisible(this, moneyHolder.getChildCount() > 0);
    }
}
