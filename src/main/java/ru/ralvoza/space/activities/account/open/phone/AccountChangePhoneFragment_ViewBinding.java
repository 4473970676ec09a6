/*
 * Connects the view fields of AccountChangePhoneFragment to the views of an inflated layout and
 * disconnects them again. The constructor first lets BasePhoneFragment_ViewBinding bind the base
 * class fields. It then looks up each of the four views by id and stores it in the matching field.
 * unbind clears those fields, then hands over to the base class.
 */
package ru.ralvoza.space.activities.account.open.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.login.base.BasePhoneFragment_ViewBinding;

public class AccountChangePhoneFragment_ViewBinding extends BasePhoneFragment_ViewBinding {
  /**
   * Holds the fragment between binding and unbinding. Null means unbind has already run.
   */
  private AccountChangePhoneFragment target;

  public AccountChangePhoneFragment_ViewBinding(AccountChangePhoneFragment target, View source) {
    // The base bindings come first, so the base class fields are set before this class adds its
    // own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type. The quoted field name is used in that error message.
    target.buttonClearEmail = Utils.findRequiredViewAsType(source, R.id.button_clear_email, "field 'buttonClearEmail'", ImageView.class);
    target.editTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_text_phone_number, "field 'editTextPhoneNumber'", EditText.class);
    target.editUnderline = Utils.findRequiredView(source, R.id.edit_underline, "field 'editUnderline'");
    target.buttonEnter = Utils.findRequiredViewAsType(source, R.id.button_enter, "field 'buttonEnter'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountChangePhoneFragment target = this.target;
    // A second unbind fails here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonClearEmail = null;
    target.editTextPhoneNumber = null;
    target.editUnderline = null;
    target.buttonEnter = null;

    // Base fields are cleared last, mirroring the constructor's order in reverse.
    super.unbind();
  }
}
