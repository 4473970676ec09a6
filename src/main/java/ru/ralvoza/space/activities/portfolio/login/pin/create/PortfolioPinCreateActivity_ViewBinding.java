/*
 * Butter Knife view binding for the PIN creation activity. The constructor looks up the title
 * label, the skip button and the message label by ID, fails if any is missing or of the wrong
 * type, and assigns them to the activity's fields. unbind clears those fields and may be called
 * only once.
 */
package ru.ralvoza.space.activities.portfolio.login.pin.create;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomFontTextView;

public class PortfolioPinCreateActivity_ViewBinding implements Unbinder {
  private PortfolioPinCreateActivity target;

  public PortfolioPinCreateActivity_ViewBinding(PortfolioPinCreateActivity target) {
    // Binding against the window's decor view searches the activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public PortfolioPinCreateActivity_ViewBinding(PortfolioPinCreateActivity target, View source) {
    this.target = target;

    target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.button_title, "field 'buttonTitle'", CustomFontTextView.class);
    target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.button_skip, "field 'buttonSkip'", RelativeLayout.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.label_message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    PortfolioPinCreateActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonTitle = null;
    target.buttonSkip = null;
    target.message = null;
  }
}
