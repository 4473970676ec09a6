/*
 * Attaches AccountOpenAgreementFragment's two view fields to views in its inflated layout and
 * detaches them again on unbind.
 */
package ru.ralvoza.space.activities.account.open.agreement;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomFontTextView;

public class AccountOpenAgreementFragment_ViewBinding implements Unbinder {
  private AccountOpenAgreementFragment target;

  @UiThread
  public AccountOpenAgreementFragment_ViewBinding(AccountOpenAgreementFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout and the field types must match.
    target.agreementMessage = Utils.findRequiredViewAsType(source, R.id.agreement_message, "field 'agreementMessage'", CustomFontTextView.class);
    target.buttonAgree = Utils.findRequiredViewAsType(source, R.id.button_agree, "field 'buttonAgree'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountOpenAgreementFragment target = this.target;
    // unbind works only once; a second call fails because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreementMessage = null;
    target.buttonAgree = null;
  }
}
