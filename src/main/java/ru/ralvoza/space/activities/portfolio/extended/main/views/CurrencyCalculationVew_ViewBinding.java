/*
 * Looks up the four text views of a CurrencyCalculationVew by id, assigns them to its fields and
 * nulls them on unbind.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class CurrencyCalculationVew_ViewBinding implements Unbinder {
  private CurrencyCalculationVew target;

  public CurrencyCalculationVew_ViewBinding(CurrencyCalculationVew target) {
    // Uses the view as its own source of children.
    this(target, target);
  }

  public CurrencyCalculationVew_ViewBinding(CurrencyCalculationVew target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view is not a
    // TextView, so a layout change shows up here at construction.
    target.moneyValue = Utils.findRequiredViewAsType(source, R.id.money_value, "field 'moneyValue'", TextView.class);
    target.moneyCurrency = Utils.findRequiredViewAsType(source, R.id.money_currency, "field 'moneyCurrency'", TextView.class);
    target.profitValue = Utils.findRequiredViewAsType(source, R.id.profit_value, "field 'profitValue'", TextView.class);
    target.profitCurrency = Utils.findRequiredViewAsType(source, R.id.profit_currency, "field 'profitCurrency'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrencyCalculationVew target = this.target;
    // Guards against a second unbind. The target is nulled before the fields, so the guard trips
    // on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyValue = null;
    target.moneyCurrency = null;
    target.profitValue = null;
    target.profitCurrency = null;
  }
}
