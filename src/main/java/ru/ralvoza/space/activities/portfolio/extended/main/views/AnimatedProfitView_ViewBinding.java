/*
 * Fills the two child-view fields of an AnimatedProfitView from its inflated layout and clears
 * them again on unbind.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.robinhood.ticker.TickerView;

import ru.ralvoza.space.R;

public class AnimatedProfitView_ViewBinding implements Unbinder {
  private AnimatedProfitView target;

  public AnimatedProfitView_ViewBinding(AnimatedProfitView target) {
    // The view itself serves as the source whose children are searched.
    this(target, target);
  }

  public AnimatedProfitView_ViewBinding(AnimatedProfitView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.totalProfit = Utils.findRequiredViewAsType(source, R.id.portfolio_total_profit_amount, "field 'totalProfit'", TickerView.class);
    target.totalCurrency = Utils.findRequiredViewAsType(source, R.id.portfolio_total_currency_amount, "field 'totalCurrency'", TextView.class);
  }

  @Override
  public void unbind() {
    AnimatedProfitView target = this.target;
    // A second unbind fails instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalProfit = null;
    target.totalCurrency = null;
  }
}
