/*
 * Fills AccountOpenChoiceWayFragment's three RelativeLayout fields from the inflated layout and
 * clears them again on unbind.
 */
package ru.ralvoza.space.activities.account.open.choice;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class AccountOpenChoiceWayFragment_ViewBinding implements Unbinder {
  private AccountOpenChoiceWayFragment target;

  @UiThread
  public AccountOpenChoiceWayFragment_ViewBinding(AccountOpenChoiceWayFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not a RelativeLayout, so a layout
    // mismatch fails at bind time rather than on first use.
    target.buttonGsWay = Utils.findRequiredViewAsType(source, R.id.button_gs_way, "field 'buttonGsWay'", RelativeLayout.class);
    target.buttonPassportWay = Utils.findRequiredViewAsType(source, R.id.button_passport_way, "field 'buttonPassportWay'", RelativeLayout.class);
    target.holderSupportService = Utils.findRequiredViewAsType(source, R.id.holder_support_service, "field 'holderSupportService'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountOpenChoiceWayFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views while the fragment
    // itself lives on.
    target.buttonGsWay = null;
    target.buttonPassportWay = null;
    target.holderSupportService = null;
  }
}
