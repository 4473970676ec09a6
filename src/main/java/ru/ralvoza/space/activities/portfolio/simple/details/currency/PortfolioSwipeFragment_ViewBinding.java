/*
 * Binds the fragment's viewPager field to the view_pager view as a LoopingViewPager, failing if
 * that view is missing, and nulls the field again on unbind.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.currency;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.asksira.loopingviewpager.LoopingViewPager;

import ru.ralvoza.space.R;

public class PortfolioSwipeFragment_ViewBinding implements Unbinder {
  private PortfolioSwipeFragment target;

  @UiThread
  public PortfolioSwipeFragment_ViewBinding(PortfolioSwipeFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", LoopingViewPager.class);
  }

  @Override
  public void unbind() {
    PortfolioSwipeFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
