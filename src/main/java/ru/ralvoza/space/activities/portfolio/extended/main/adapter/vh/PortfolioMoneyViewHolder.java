/*
 * Holds the views of a money summary row: two LinearLayout holders and two currency holders, a
 * click area and two titles, all bound through ButterKnife in the constructor. The holder adds no
 * listeners or content of its own; the caller reaches each view through the getters and fills the
 * holders and titles.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;

public class PortfolioMoneyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.total_money_holder)
    LinearLayout totalMoneyHolder;
    @BindView(R.id.total_money_currency_holder)
    LinearLayout totalMoneyCurrencyHolder;
    @BindView(R.id.portfolio_cash_holder)
    LinearLayout portfolioCashHolder;
    @BindView(R.id.portfolio_cash_currency_holder)
    LinearLayout portfolioCashCurrencyHolder;
    /**
     * A plain View; the holder attaches no click listener to it, so any tap handling comes from
     * the caller.
     */
    @BindView(R.id.click_view)
    View clickView;
    @BindView(R.id.total_money_title)
    TextView totalMoneyTitle;
    @BindView(R.id.cash_money_title)
    TextView cashMoneyTitle;


    public PortfolioMoneyViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public LinearLayout getTotalMoneyHolder() {
        return totalMoneyHolder;
    }

    public LinearLayout getTotalMoneyCurrencyHolder() {
        return totalMoneyCurrencyHolder;
    }

    public LinearLayout getPortfolioCashHolder() {
        return portfolioCashHolder;
    }

    public LinearLayout getPortfolioCashCurrencyHolder() {
        return portfolioCashCurrencyHolder;
    }

    public View getClickView() {
        return clickView;
    }

    public TextView getTotalMoneyTitle() {
        return totalMoneyTitle;
    }

    public TextView getCashMoneyTitle() {
        return cashMoneyTitle;
    }
}
