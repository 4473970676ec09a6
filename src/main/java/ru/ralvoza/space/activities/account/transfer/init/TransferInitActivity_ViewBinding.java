/*
 * Binds the four views of TransferInitActivity by id into its fields and nulls them on unbind.
 * Lookups search the window's decor view unless a source view is given. Each lookup is required
 * and fails at bind time, naming the field, if the id is missing or the type differs.
 */
package ru.ralvoza.space.activities.account.transfer.init;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.edittext.AmountEditText;

public class TransferInitActivity_ViewBinding implements Unbinder {
  private TransferInitActivity target;

  @UiThread
  public TransferInitActivity_ViewBinding(TransferInitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferInitActivity_ViewBinding(TransferInitActivity target, View source) {
    this.target = target;

    target.transferSumValue = Utils.findRequiredViewAsType(source, R.id.transfer_sum_value, "field 'transferSumValue'", AmountEditText.class);
    target.transferSumTooltip = Utils.findRequiredViewAsType(source, R.id.transfer_sum_tooltip, "field 'transferSumTooltip'", TextView.class);
    target.buttonAccount = Utils.findRequiredViewAsType(source, R.id.button_account, "field 'buttonAccount'", RelativeLayout.class);
    target.bankTransferLink = Utils.findRequiredViewAsType(source, R.id.bank_transfer_link, "field 'bankTransferLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferInitActivity target = this.target;
    // Guards against a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferSumValue = null;
    target.transferSumTooltip = null;
    target.buttonAccount = null;
    target.bankTransferLink = null;
  }
}
