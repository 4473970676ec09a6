/*
 * Ties the three view fields of PortfolioMobileFinishActivity to views found by id under a source
 * view, and sets them to null on unbind. When only the activity is given, the search root is its
 * window's decor view, so setContentView must have run first. unbind clears target before touching
 * the fields, so a second call throws IllegalStateException instead of repeating the work.
 */
package ru.ralvoza.space.activities.portfolio.login;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomFontTextView;

public class PortfolioMobileFinishActivity_ViewBinding implements Unbinder {
  private PortfolioMobileFinishActivity target;

  public PortfolioMobileFinishActivity_ViewBinding(PortfolioMobileFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PortfolioMobileFinishActivity_ViewBinding(PortfolioMobileFinishActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has an incompatible type, and the error
    // message names the field.
    target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.button_skip, "field 'buttonSkip'", RelativeLayout.class);
    target.buttonRefillAccount = Utils.findRequiredViewAsType(source, R.id.button_refill_account, "field 'buttonRefillAccount'", RelativeLayout.class);
    target.labelSetupPin = Utils.findRequiredViewAsType(source, R.id.label_setup_pin, "field 'labelSetupPin'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    PortfolioMobileFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonSkip = null;
    target.buttonRefillAccount = null;
    target.labelSetupPin = null;
  }
}
