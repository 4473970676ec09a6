/*
 * Connects PortfolioDetailsFragment's annotated view fields to views in its inflated layout
 * through Butterknife's Unbinder contract, and clears them again on unbind.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.currency;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import ru.ralvoza.space.R;

public class PortfolioDetailsFragment_ViewBinding implements Unbinder {
  private PortfolioDetailsFragment target;

  public PortfolioDetailsFragment_ViewBinding(PortfolioDetailsFragment target, View source) {
    this.target = target;

    // Each lookup requires the view with that id to exist and have the given type. The quoted
    // field name is used in the failure message otherwise.
    target.currencyImage = Utils.findRequiredViewAsType(source, R.id.currency_background, "field 'currencyImage'", ImageView.class);
    target.labelDate = Utils.findRequiredViewAsType(source, R.id.label_date, "field 'labelDate'", TextView.class);
    target.labelMoney = Utils.findRequiredViewAsType(source, R.id.label_money, "field 'labelMoney'", TextView.class);
    target.labelProfit = Utils.findRequiredViewAsType(source, R.id.label_profit, "field 'labelProfit'", TextView.class);
    target.labelFreeMoney = Utils.findRequiredViewAsType(source, R.id.label_free_money, "field 'labelFreeMoney'", TextView.class);
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_dropdown_list, "field 'categoryList'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_actives, "field 'recyclerView'", RecyclerView.class);
    target.recyclerRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'recyclerRefreshLayout'", PowerRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PortfolioDetailsFragment target = this.target;
    // A second unbind fails, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call is caught by the check above.
    // Afterwards, every bound view field is null, and fragment code that touches views must check
    // for that.
    this.target = null;

    target.currencyImage = null;
    target.labelDate = null;
    target.labelMoney = null;
    target.labelProfit = null;
    target.labelFreeMoney = null;
    target.categoryList = null;
    target.recyclerView = null;
    target.recyclerRefreshLayout = null;
  }
}
