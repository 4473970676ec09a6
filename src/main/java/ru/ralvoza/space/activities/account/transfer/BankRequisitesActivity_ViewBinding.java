/*
 * Binds the views of BankRequisitesActivity by id into its package-visible fields and clears them
 * again on unbind. The single-argument constructor searches the window's decor view, and the
 * two-argument one searches any given source. Each lookup is required, so a missing id or a wrong
 * view type fails at bind time, naming the quoted field in the message.
 */
package ru.ralvoza.space.activities.account.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class BankRequisitesActivity_ViewBinding implements Unbinder {
  private BankRequisitesActivity target;

  @UiThread
  public BankRequisitesActivity_ViewBinding(BankRequisitesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankRequisitesActivity_ViewBinding(BankRequisitesActivity target, View source) {
    this.target = target;

    target.labelMessage = Utils.findRequiredViewAsType(source, R.id.label_message, "field 'labelMessage'", TextView.class);
    target.loaderHolder = Utils.findRequiredViewAsType(source, R.id.loader_holder, "field 'loaderHolder'", ViewGroup.class);
    target.requisitesValue = Utils.findRequiredViewAsType(source, R.id.requisites_value, "field 'requisitesValue'", TextView.class);
    target.scrollContent = Utils.findRequiredView(source, R.id.content_scroll, "field 'scrollContent'");
    target.buttonCopy = Utils.findRequiredView(source, R.id.button_copy, "field 'buttonCopy'");
    target.holderSupportService = Utils.findRequiredViewAsType(source, R.id.holder_support_service, "field 'holderSupportService'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankRequisitesActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelMessage = null;
    target.loaderHolder = null;
    target.requisitesValue = null;
    target.scrollContent = null;
    target.buttonCopy = null;
    target.holderSupportService = null;
  }
}
