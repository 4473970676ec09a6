/*
 * Binds PortfolioListFragment's list and refresh-layout fields to views found by id in the
 * inflated layout, and sets those fields back to null on unbind.
 */
package ru.ralvoza.space.activities.portfolio.simple.currencylist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import ru.ralvoza.space.R;

public class PortfolioListFragment_ViewBinding implements Unbinder {
  private PortfolioListFragment target;

  public PortfolioListFragment_ViewBinding(PortfolioListFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the id is missing or the view has another
    // type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.items_new, "field 'listView'", RecyclerView.class);
    target.recyclerRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'recyclerRefreshLayout'", PowerRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PortfolioListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.recyclerRefreshLayout = null;
  }
}
