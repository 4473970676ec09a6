/*
 * Connects the seven view fields of PortfolioMoneyViewHolder to the row view for ButterKnife and
 * clears them again in unbind(). Each lookup fails at once and names the field when its id is
 * missing from the layout. For the typed lookups, it also fails when the view is of another class.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class PortfolioMoneyViewHolder_ViewBinding implements Unbinder {
    private PortfolioMoneyViewHolder target;

    public PortfolioMoneyViewHolder_ViewBinding(PortfolioMoneyViewHolder target, View source) {
        this.target = target;
        target.totalMoneyHolder = Utils.findRequiredViewAsType(source, R.id.total_money_holder, "field 'totalMoneyHolder'", LinearLayout.class);
        target.totalMoneyCurrencyHolder = Utils.findRequiredViewAsType(source, R.id.total_money_currency_holder, "field 'totalMoneyCurrencyHolder'", LinearLayout.class);
        target.portfolioCashHolder = Utils.findRequiredViewAsType(source, R.id.portfolio_cash_holder, "field 'portfolioCashHolder'", LinearLayout.class);
        target.portfolioCashCurrencyHolder = Utils.findRequiredViewAsType(source, R.id.portfolio_cash_currency_holder, "field 'portfolioCashCurrencyHolder'", LinearLayout.class);
        // The only untyped lookup, matching the field's plain View type.
        target.clickView = Utils.findRequiredView(source, R.id.click_view, "field 'clickView'");
        target.totalMoneyTitle = Utils.findRequiredViewAsType(source, R.id.total_money_title, "field 'totalMoneyTitle'", TextView.class);
        target.cashMoneyTitle = Utils.findRequiredViewAsType(source, R.id.cash_money_title, "field 'cashMoneyTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PortfolioMoneyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.totalMoneyHolder = null;
        target.totalMoneyCurrencyHolder = null;
        target.portfolioCashHolder = null;
        target.portfolioCashCurrencyHolder = null;
        target.clickView = null;
        target.totalMoneyTitle = null;
        target.cashMoneyTitle = null;
    }
}
