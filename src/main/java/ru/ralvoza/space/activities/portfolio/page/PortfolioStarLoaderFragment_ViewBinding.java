/*
 * Links the loaderHolder field of PortfolioStarLoaderFragment to the star_loader_placeholder view
 * when constructed and clears it on unbind.
 */
package ru.ralvoza.space.activities.portfolio.page;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class PortfolioStarLoaderFragment_ViewBinding implements Unbinder {
  private PortfolioStarLoaderFragment target;

  @UiThread
  public PortfolioStarLoaderFragment_ViewBinding(PortfolioStarLoaderFragment target, View source) {
    this.target = target;

    // Fails if the source has no view with this id or the view is not a FrameLayout.
    target.loaderHolder = Utils.findRequiredViewAsType(source, R.id.star_loader_placeholder, "field 'loaderHolder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioStarLoaderFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loaderHolder = null;
  }
}
