/*
 * Binds the message label and back button of PortfolioOtpActivity from a root view, failing if
 * either is absent, and clears them on unbind.
 */
package ru.ralvoza.space.activities.portfolio.login.otp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class PortfolioOtpActivity_ViewBinding implements Unbinder {
  private PortfolioOtpActivity target;

  public PortfolioOtpActivity_ViewBinding(PortfolioOtpActivity target) {
    // Without an explicit root, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PortfolioOtpActivity_ViewBinding(PortfolioOtpActivity target, View source) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(source, R.id.label_message, "field 'message'", TextView.class);
    target.backButton = Utils.findRequiredView(source, R.id.button_back, "field 'backButton'");
  }

  @Override
  public void unbind() {
    PortfolioOtpActivity target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.backButton = null;
  }
}
