/*
 * Connects the buttonAtonLine field of PortfolioAtonxFinishActivity to its view and clears it
 * again on unbind. The one-argument constructor searches the activity's whole decor view, so the
 * content view must already be set. A second unbind throws IllegalStateException.
 */
package ru.ralvoza.space.activities.portfolio.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class PortfolioAtonxFinishActivity_ViewBinding implements Unbinder {
  private PortfolioAtonxFinishActivity target;

  public PortfolioAtonxFinishActivity_ViewBinding(PortfolioAtonxFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PortfolioAtonxFinishActivity_ViewBinding(PortfolioAtonxFinishActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an AppCompatTextView. The field name is used
    // in the error message.
    target.buttonAtonLine = Utils.findRequiredViewAsType(source, R.id.button_aton_line, "field 'buttonAtonLine'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PortfolioAtonxFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonAtonLine = null;
  }
}
